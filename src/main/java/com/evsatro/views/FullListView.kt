package com.evsatro.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/** A ListView as tall as all its rows, for the lists inside the scrolling order info page. */
class FullListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
}
