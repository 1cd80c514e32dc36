package com.evsatro.pop

import android.content.Context
import android.widget.TextView
import com.example.runfastpeisong.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/**
 * Explains why a permission is asked for, while the system's permission prompt is up; the
 * caller dismisses it when the prompt is answered.
 */
object PermissionNotifyPop {
    private var popupView: BasePopupView? = null

    fun show(context: Context, type: PermissionNotifyType) {
        dismiss()
        popupView = XPopup.Builder(context)
            .hasShadowBg(false)
            .dismissOnTouchOutside(false)
            .asCustom(object : CenterPopupView(context) {
                override fun getImplLayoutId(): Int = R.layout.pop_permission_notify

                override fun onCreate() {
                    popupImplView.findViewById<TextView>(R.id.tv_title).text = type.title
                    popupImplView.findViewById<TextView>(R.id.tv_content).text = type.content
                }
            })
            .show()
    }

    fun dismiss() {
        popupView?.dismiss()
        popupView = null
    }
}
