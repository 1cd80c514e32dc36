package com.evsatro.util

import android.util.Log
import com.alibaba.fastjson.JSON
import com.evsatro.model.LogEvent

/**
 * The log service these events went to is outside this app; here each event is written to the
 * device log.
 */
object AliLogUploadUtil {
    @JvmStatic
    fun uploadAliLog(logEvent: LogEvent) {
        Log.i("AliLog", JSON.toJSONString(logEvent))
    }
}
