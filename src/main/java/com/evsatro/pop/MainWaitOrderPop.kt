package com.evsatro.pop

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.example.runfastpeisong.R
import com.evsatro.model.MainHint
import com.evsatro.util.throttleClicks
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/**
 * "完成以下N项，即可接单": what the courier must still do before taking orders, each item with its
 * button; a button closes the popup and runs the item's action.
 */
class MainWaitOrderPop(
    private val context: Context,
    private val title: SpannableString,
    private val dataList: List<MainHint>
) {
    fun show(): BasePopupView = XPopup.Builder(context)
        .dismissOnTouchOutside(true)
        .asCustom(object : CenterPopupView(context) {
            override fun getImplLayoutId(): Int = R.layout.pop_main_wait_order

            override fun onCreate() {
                popupImplView.findViewById<TextView>(R.id.tv_title).text = title
                renderMainHints(popupImplView.findViewById(R.id.ll_hints), dataList) { dismiss() }
                popupImplView.findViewById<TextView>(R.id.tv_ok).throttleClicks { dismiss() }
            }
        })
        .show()
}

/**
 * One card a hint (item_main_hint): title, content and its button, which is greyed and does
 * nothing unless the hint canClick; onClick runs before the hint's own action.
 */
fun renderMainHints(container: LinearLayout, hints: List<MainHint>, onClick: () -> Unit = {}) {
    container.removeAllViews()
    for (hint in hints) {
        val item = LayoutInflater.from(container.context).inflate(R.layout.item_main_hint, container, false)
        item.findViewById<TextView>(R.id.tv_hint_title).text = hint.title
        item.findViewById<TextView>(R.id.tv_hint_content).text = hint.content
        val button = item.findViewById<TextView>(R.id.tv_hint_button)
        button.text = hint.leftButtonText
        button.visibility = if (hint.leftButtonText.isEmpty()) TextView.GONE else TextView.VISIBLE
        button.isEnabled = hint.canClick
        button.setBackgroundResource(if (hint.canClick) R.drawable.bg_corner_5dp_main else R.drawable.bg_corner_25dp_grey)
        button.throttleClicks {
            onClick()
            hint.leftButtonOnClick.onClick(it)
        }
        container.addView(item)
    }
}
