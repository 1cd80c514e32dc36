/*
 * Sets a TextView's label and colour from a notification state code.
 */
package com.evsatro.util

import android.widget.TextView
import com.example.runfastpeisong.R

object UIUtils {
    /**
     * 通知系统显示
     */
    fun setNotifyViewState(state:String, view: TextView, isSending: Boolean = false) {
        // The codes are "0" (not notified), "1" (success, or sending when isSending is true, in
        // blue from another module's R) and "-1" (failed). Any other string leaves the view
        // unchanged.
        when (state) {
            "0" -> {
                view?.let {
                    view.text = "未通知"
                    view.setTextColor(colorResources(R.color.gray))
                }
            }
            "1" -> {
                view?.let {
                    view.text = if(isSending) "发送中" else "成功"
                    view.setTextColor(colorResources(if(isSending) com.example.tencent_map.R.color.blue else R.color.text_green))
                }
            }
            "-1" -> {
                view?.let {
                    view.text = "失败"
                    view.setTextColor(colorResources(R.color.text_red))
                }
            }
        }
    }
}
