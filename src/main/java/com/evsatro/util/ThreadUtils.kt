package com.evsatro.util

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs at once on the main thread, else posts to it.
     */
    fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else handler.post(runnable)
    }
}
