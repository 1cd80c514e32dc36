/*
 * Shows push messages as UI popups. Each call is posted to the UI thread. showDialog delegates to
 * the application instance. showNotification shows a tips popup unless a stored timestamp falls on
 * the current day.
 */
package com.evsatro.push

import android.content.Context
import com.evsatro.application.RunFastApplication
import com.evsatro.pop.CommonTipsPop
import com.evsatro.util.CommonUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.ThreadUtils

object PushDialog {

    /**
     * @param title 标题
     * @param content 内容
     */
    fun showDialog(title: String, content: String) {
        // Posted through ThreadUtils so callers on any thread can trigger UI work.
        ThreadUtils.runOnUiThread {
            RunFastApplication.instance.showDialog(title, content)
        }
    }

    /**
     * @param context 上下文
     * @param content 显示内容
     */
    fun showNotification(context: Context, content: String) {
        ThreadUtils.runOnUiThread {
            try {
                val time = SharedPreferenceUtil.getLong("isShowNoticePop")
                var isShow = false
                // A missing or zero timestamp skips the same-day check, so the popup is shown.
                if (time > 0) {
                    isShow = CommonUtils.getIsSameDay(time)
                }
                if (!isShow) {
                    // The stored timestamp is cleared before the popup is shown.
                    SharedPreferenceUtil.clearValue("isShowNoticePop")
                    CommonTipsPop(
                        context,
                        "系统通知",
                        content,
                        tvCancelString = "查看",
                        tvOkString = "确定",
                        cancel = { it?.dismiss() },
                        ok = { it?.dismiss()

                        }
                    ).show(isDismissOnTouchOutside = true)

                }
            } catch (e: Exception) {
                // Any failure is only logged, and no popup appears.
                e.printStackTrace()
            }
        }
    }

}
