package com.evsatro.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import cn.jpush.android.api.JPushInterface
import com.evsatro.push.PushUtils

/**
 * Once a minute while started: when the push connection is down, push is set up again and the
 * alias re-set.
 */
class ServiceCheckerUtil(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private val check = object : Runnable {
        override fun run() {
            if (!JPushInterface.getConnectionState(context)) {
                AliLogSaveUtil.saveLog("ServiceCheckerUtil: push reconnect")
                PushUtils.INSTANCE.initPush(context)
                PushHelper.setTags()
            }
            handler.postDelayed(this, INTERVAL)
        }
    }

    fun start() {
        handler.removeCallbacks(check)
        handler.postDelayed(check, INTERVAL)
    }

    fun stop() {
        handler.removeCallbacks(check)
    }

    companion object {
        private const val INTERVAL = 60 * 1000L
    }
}
