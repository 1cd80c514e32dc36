package com.evsatro.views

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * The "获取验证码" button of the register and reset forms: once the screen's listener has had the
 * SMS code sent, start() locks the button for 60 seconds, showing the seconds left, before it can
 * ask again.
 */
class TimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {
    private var timer: CountDownTimer? = null

    init {
        if (text.isNullOrEmpty()) text = LABEL
    }

    fun start() {
        isEnabled = false
        timer = object : CountDownTimer(SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                text = "${(millisUntilFinished + 999) / 1000}秒后重新获取"
            }

            override fun onFinish() {
                text = LABEL
                isEnabled = true
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        text = LABEL
        isEnabled = true
        super.onDetachedFromWindow()
    }

    private companion object {
        const val LABEL = "获取验证码"
        const val SECONDS = 60
    }
}
