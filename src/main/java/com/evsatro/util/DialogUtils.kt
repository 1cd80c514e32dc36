/*
 * Builds the app's stock AlertDialogs: a call prompt, the agreement consent dialog and the
 * real-name status notice. The agreement and real-name dialogs return at once when their activity
 * is finishing, so no dialog is shown on a closing screen. The consent dialog writes through
 * DeviceConfigUtil, so DeviceConfigUtil.init must have run before 同意 is tapped.
 */
package com.evsatro.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import com.evsatro.model.Agreement

object DialogUtils {
    /**
     * Offers to call the number; an empty number toasts instead.
     */
    @JvmStatic
    fun telBottomPop(context: Context, tel: String?) {
        // Null and "" both stop here, so CommonUtils.call never receives an empty number.
        if (tel.isNullOrEmpty()) {
            CommonUtils.toast("暂无联系电话")
            return
        }
        // The one list item carries the number; tapping it dismisses the dialog before the call
        // starts.
        AlertDialog.Builder(context)
            .setItems(arrayOf("呼叫 $tel")) { dialog, _ ->
                dialog.dismiss()
                CommonUtils.call(context, tel)
            }
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * The agreements the user must accept, each title opening its text. 同意 records
     * DeviceConfigUtil "showAgreementDialog" and runs onAgree; 不同意 closes the screen, unless
     * showOnly, when it only closes the dialog.
     */
    @JvmStatic
    fun showAgreement(list: List<Agreement>?, activity: Activity, showOnly: Boolean, onAgree: () -> Unit) {
        // A finishing activity gets no dialog at all, and onAgree is not run.
        if (activity.isFinishing) return
        val text = SpannableStringBuilder("欢迎使用！请您在使用前仔细阅读并同意")
        // Titles after the first are preceded by 、, e.g. two agreements A and B give 《A》、《B》; a
        // null or empty list leaves only the two fixed sentences.
        list.orEmpty().forEachIndexed { i, agreement ->
            if (i > 0) text.append("、")
            // start is taken before the opening bracket is appended, so the span covers 《title》
            // with both brackets.
            val start = text.length
            text.append("《").append(agreement.title ?: "").append("》")
            // Each span captures its own agreement, so tapping a title opens that agreement's HTML
            // content in a second dialog over this one.
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AlertDialog.Builder(activity)
                        .setTitle(agreement.title)
                        .setMessage(HtmlCompat.fromHtml(agreement.content ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY))
                        .setPositiveButton("知道了") { d, _ -> d.dismiss() }
                        .show()
                }

                // Draws the link text in the app's main colour and removes the underline a
                // ClickableSpan draws by default.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = colorResources(com.example.runfastpeisong.R.color.main)
                    ds.isUnderlineText = false
                }
            }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The closing sentence is appended after the loop, so it never falls inside a span.
        text.append("，点击“同意”即表示您已阅读并同意以上协议。")
        val tv = TextView(activity).apply {
            setText(text)
            // Without LinkMovementMethod the ClickableSpans would receive no taps.
            movementMethod = LinkMovementMethod.getInstance()
            // Hides the highlight a tapped span would otherwise get.
            highlightColor = Color.TRANSPARENT
            // 20 dp on the left, top and right; the bottom is 0 because the dialog's buttons
            // follow.
            val p = dp2px(20)
            setPadding(p, p, p, 0)
        }
        // Not cancelable, so back and outside taps do nothing and the dialog ends only through one
        // of its two buttons.
        AlertDialog.Builder(activity)
            .setTitle("用户协议与隐私政策")
            .setView(tv)
            .setCancelable(false)
            .setPositiveButton("同意") { d, _ ->
                d.dismiss()
                // The flag is stored before onAgree runs, so a callback that leaves the screen
                // still finds it written.
                DeviceConfigUtil.putBoolean("showAgreementDialog", true)
                onAgree()
            }
            .setNegativeButton("不同意") { d, _ ->
                d.dismiss()
                // A refusal never writes the flag; with showOnly it only closes the dialog and the
                // screen stays open.
                if (!showOnly) activity.finish()
            }
            .show()
    }

    /**
     * Tells the courier where the real-name check stands (auth_status 0 not submitted, 1 under
     * review, 2 passed, 3 rejected); onConfirm runs on 知道了.
     */
    @JvmStatic
    @JvmOverloads
    fun showInsuranceAuditDialog(activity: Activity, authStatus: Int, onConfirm: (() -> Unit)? = null) {
        if (activity.isFinishing) return
        // Any value other than 1, 2 or 3, including 0, falls to the not-submitted text.
        val msg = when (authStatus) {
            1 -> "您的实名认证正在审核中，请耐心等待"
            2 -> "您已完成实名认证"
            3 -> "您的实名认证未通过，请重新提交认证信息"
            else -> "您还未完成实名认证，请先完成实名认证"
        }
        AlertDialog.Builder(activity)
            .setTitle("实名认证")
            .setMessage(msg)
            .setPositiveButton("知道了") { d, _ ->
                d.dismiss()
                // onConfirm may be null, and Java callers can omit it through the @JvmOverloads
                // overload.
                onConfirm?.invoke()
            }
            .show()
    }
}
