package com.evsatro.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatUtils {
    /**
     * time is epoch seconds; the default pattern shows hours and minutes.
     */
    @JvmStatic
    @JvmOverloads
    fun getMinuteTime(time: Long, pattern: String = "HH:mm"): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date(time * 1000))
}
