package com.evsatro.views.slidingTabLayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * The order tabs of the home screen: one equal-width tab per page of the ViewPager, titled by the
 * adapter's page titles, with the order count of each tab after its title and a line under the
 * selected tab. A tab click selects its page.
 */
class SlidingTabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var viewPager: ViewPager? = null
    private val titles = ArrayList<CharSequence>()
    private val density = resources.displayMetrics.density
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = SELECTED_COLOR }

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
    }

    fun setViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        removeAllViews()
        titles.clear()
        val adapter = viewPager.adapter ?: return
        for (i in 0 until adapter.count) {
            titles.add(adapter.getPageTitle(i) ?: "")
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                text = titles[i]
                setOnClickListener { viewPager.currentItem = i }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = updateTabs()
        })
        updateTabs()
    }

    /** Shows the order count after the title of the tab at [position]; 0 or less shows none. */
    fun setOrderNum(position: Int, num: Int) {
        val tab = getChildAt(position) as? TextView ?: return
        tab.text = if (num > 0) "${titles[position]}($num)" else titles[position]
    }

    private fun updateTabs() {
        val current = viewPager?.currentItem ?: 0
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).apply {
                setTextColor(if (i == current) SELECTED_COLOR else UNSELECTED_COLOR)
                typeface = if (i == current) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tab = getChildAt(viewPager?.currentItem ?: return) ?: return
        val lineWidth = 20 * density
        val left = tab.left + (tab.width - lineWidth) / 2
        canvas.drawRect(left, height - 3 * density, left + lineWidth, height.toFloat(), indicatorPaint)
    }

    private companion object {
        const val SELECTED_COLOR = 0xFF1C8FE7.toInt()
        const val UNSELECTED_COLOR = 0xFF333333.toInt()
    }
}
