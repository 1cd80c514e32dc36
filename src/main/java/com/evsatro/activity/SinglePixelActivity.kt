package com.evsatro.activity

import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import com.evsatro.util.ScreenManager

/**
 * The one-pixel keep-alive screen that ScreenManager starts while the display is off and ends when
 * it comes back on: a 1x1 window in the top-left corner that hands itself to ScreenManager.
 */
class SinglePixelActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setGravity(Gravity.START or Gravity.TOP)
        window.attributes = window.attributes.apply {
            x = 0
            y = 0
            width = 1
            height = 1
        }
        ScreenManager.getScreenManagerInstance(this).setSingleActivity(this)
    }
}
