/*
 * The banner is a hidden TextView built in the constructor. attach pins it to the top of the
 * activity's content frame and registers for that activity's lifecycle. setExpireTime followed by
 * show makes it visible and starts a one-second tick that rewrites the remaining time. cleanup
 * stops the tick, takes the banner out of its parent and drops both references, after which the
 * instance shows nothing.
 */
package com.evsatro.normalMode.views

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.example.runfastpeisong.R
import com.evsatro.util.DetectionUtils
import com.evsatro.util.dp2px

/**
 * The banner over the current screen while an online spot check waits (its dialog was closed):
 * it counts down to the check's expiry, and a tap opens the check dialog again. At expiry the
 * check is dropped (DetectionUtils.initDiaLog(true)); the screen's end removes the banner.
 */
class NotificationAlwaysShow(activity: AppCompatActivity) : DefaultLifecycleObserver {
    /**
     * Nullable so that cleanup can drop it; after that, show does nothing visible and isVisible
     * returns false.
     */
    private var banner: TextView? = TextView(activity).apply {
        setBackgroundColor(0xFFFF881E.toInt())
        setTextColor(context.getColor(R.color.white))
        setPadding(dp2px(16), dp2px(10), dp2px(16), dp2px(10))
        visibility = View.GONE
        setOnClickListener {
            DetectionUtils.instance.apply {
                initDiaLog()
                inLineDetectionDiaLogIsShowing = false
                showDiaLog()
            }
        }
    }
    private var owner: AppCompatActivity? = null
    private var expireTime = 0L
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            // Counts whole seconds left; an expiry of 0 (no time or an unreadable one) makes the
            // first tick stop at once.
            val left = (expireTime - System.currentTimeMillis()) / 1000
            // Once time is up the tick is not posted again, and the banner keeps its last text and
            // stays visible.
            if (left <= 0) {
                DetectionUtils.instance.initDiaLog(true)
                return
            }
            // For example, 125 seconds left reads 2分5秒; the seconds are not padded.
            banner?.text = "您有在线检测待完成，剩余时间:${left / 60}分${left % 60}秒，点击去检测"
            handler.postDelayed(this, 1000)
        }
    }

    fun attach(activity: AppCompatActivity) {
        owner = activity
        activity.findViewById<FrameLayout>(android.R.id.content)
            .addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        activity.lifecycle.addObserver(this)
    }

    fun isVisible(): Boolean = banner?.isVisible == true

    /** expireTime: epoch seconds. */
    fun setExpireTime(expireTime: String?): NotificationAlwaysShow {
        // Converts seconds to milliseconds to compare with System.currentTimeMillis; null or
        // non-numeric input gives 0, which counts as already expired.
        this.expireTime = (expireTime?.toLongOrNull() ?: 0L) * 1000
        return this
    }

    fun show() {
        banner?.isVisible = true
        // Removing any pending tick first stops repeated show calls from running two countdowns at
        // once.
        handler.removeCallbacks(tick)
        tick.run()
    }

    fun cleanup() {
        handler.removeCallbacks(tick)
        banner?.let { (it.parent as? ViewGroup)?.removeView(it) }
        banner = null
        owner?.lifecycle?.removeObserver(this)
        owner = null
    }

    /**
     * Ties cleanup to the destruction of the activity registered in attach.
     */
    override fun onDestroy(owner: LifecycleOwner) = cleanup()
}
