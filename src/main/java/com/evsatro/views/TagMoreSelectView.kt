package com.evsatro.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evsatro.views.selectView.TagSelectViewLayoutConfig
import com.evsatro.views.selectView.TagSelectViewLayoutType

/**
 * A row of filter chips. In selector mode several chips can be on at once and the first chip
 * ("全部") stands for none of the others: choosing it clears them, choosing another clears it, and
 * clearing the last one turns it back on. Otherwise one chip is on at a time. Each tap hands the
 * tapped index, the indexes that are on and their beans to the callback.
 */
class TagMoreSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var beans: ArrayList<ItemSingleSelectBean> = arrayListOf()

    fun renderView(
        layoutConfig: TagSelectViewLayoutConfig,
        tagSelectListBean: ArrayList<ItemSingleSelectBean>,
        isSelectorMode: Boolean,
        cb: (Int, ArrayList<Int>, ArrayList<ItemSingleSelectBean>) -> Unit
    ) {
        orientation = if (layoutConfig.layoutType == TagSelectViewLayoutType.LINEARLAYOUT_HORIZONTAL) HORIZONTAL else VERTICAL
        beans = tagSelectListBean
        removeAllViews()
        beans.forEachIndexed { index, bean ->
            val tv = TextView(context)
            tv.gravity = Gravity.CENTER
            tv.text = bean.text
            tv.minWidth = bean.minWidth
            tv.minHeight = bean.minHeight
            tv.setPadding(bean.padding.start, bean.padding.top, bean.padding.end, bean.padding.bottom)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.setMargins(bean.margin.start, bean.margin.top, bean.margin.end, bean.margin.bottom)
            tv.setOnClickListener {
                if (!isSelectorMode || index == 0) {
                    beans.forEachIndexed { i, b -> b.isSelect = i == index }
                } else {
                    bean.isSelect = !bean.isSelect
                    beans[0].isSelect = beans.drop(1).none { it.isSelect }
                }
                refresh()
                val selected = ArrayList(beans.indices.filter { beans[it].isSelect })
                cb(index, selected, ArrayList(selected.map { beans[it] }))
            }
            addView(tv, lp)
        }
        refresh()
    }

    private fun refresh() {
        beans.forEachIndexed { i, bean ->
            val tv = getChildAt(i) as TextView
            val on = bean.isSelect
            tv.setTextColor(ContextCompat.getColor(context, if (on) bean.selectTextColorRes else bean.unSelectTextColorRes))
            tv.setBackgroundResource(if (on) bean.selectBGRes else bean.unSelectBGRes)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (if (on) bean.selectTextSize else bean.unSelectTextSize).toFloat())
            tv.typeface = if (on) bean.selectTextBold else bean.unSelectTextBold
        }
    }
}
