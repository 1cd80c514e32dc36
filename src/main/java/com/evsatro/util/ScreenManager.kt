package com.evsatro.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.evsatro.activity.SinglePixelActivity
import java.lang.ref.WeakReference

/**
 * Starts and ends the one-pixel keep-alive screen while the display is off. That screen hands
 * itself over with setSingleActivity(this) when it is created.
 */
class ScreenManager private constructor(private val context: Context) {
    private var activityRef: WeakReference<Activity>? = null

    fun setSingleActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    fun startActivity() {
        val intent = Intent(context, SinglePixelActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun finishActivity() {
        activityRef?.get()?.let { if (!it.isFinishing) it.finish() }
        activityRef = null
    }

    companion object {
        private var instance: ScreenManager? = null

        @JvmStatic
        fun getScreenManagerInstance(context: Context): ScreenManager =
            instance ?: ScreenManager(context.applicationContext).also { instance = it }
    }
}
