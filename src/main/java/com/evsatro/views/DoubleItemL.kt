package com.evsatro.views

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.example.runfastpeisong.R
import com.evsatro.util.colorResources
import com.evsatro.util.dp2px

/**
 * One row of a rule table: two cells sharing the width.
 */
open class DoubleItemL(context: Context) : LinearLayout(context) {

    protected fun cells(vararg texts: String?) {
        removeAllViews()
        texts.forEach {
            addView(TextView(context).apply {
                text = it
                gravity = Gravity.CENTER
                setPadding(0, dp2px(6), 0, dp2px(6))
                setTextColor(colorResources(R.color.color_333333))
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setDatas(first: String?, second: String?) = cells(first, second)
}
