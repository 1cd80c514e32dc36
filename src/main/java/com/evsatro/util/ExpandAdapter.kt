/*
 * A ListView adapter that builds each ExpandInfo row in code: a grey label ending in a full-width
 * colon, then the value in darker text, and reuses rows through convertView.
 */
package com.evsatro.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.example.runfastpeisong.R
import com.evsatro.model.ExpandInfo

/**
 * Rows of an order's extra fields: the name, then its value.
 */
class ExpandAdapter(private val activity: Activity, private val list: List<ExpandInfo>) : BaseAdapter() {
    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Any = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused only when it is a LinearLayout, and its two children are then
        // the label and value built below, in that order.
        val row = convertView as? LinearLayout ?: LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, dp2px(4), 0, dp2px(4))
            addView(TextView(activity).apply { setTextColor(ContextCompat.getColor(activity, R.color.color_666666)) })
            addView(TextView(activity).apply {
                setTextColor(ContextCompat.getColor(activity, R.color.color_333333))
                setPadding(dp2px(8), 0, 0, 0)
            })
        }
        // A null name or value shows as empty text, so a row with a null name shows only the
        // colon.
        val info = list[position]
        (row.getChildAt(0) as TextView).text = (info.name ?: "") + "："
        (row.getChildAt(1) as TextView).text = info.value ?: ""
        return row
    }
}
