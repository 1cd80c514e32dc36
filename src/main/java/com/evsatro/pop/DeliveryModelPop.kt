/*
 * Shows a title and a content text with two styled buttons in the shared tips layout. The
 * constructor fixes all text, colours, typefaces and callbacks. Show only adds the outside-tap
 * behaviour and the content gravity. Neither button dismisses on its own, so each callback decides
 * whether the popup closes.
 */
package com.evsatro.pop

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.PopCommonTipsBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/**
 * A two-choice popup (the delivery target of a relay order: site or customer), each button in its
 * own colour and typeface. Each callback gets the popup and dismisses it itself.
 */
class DeliveryModelPop(
    val context: Context,
    val title: String,
    val content: CharSequence,
    val leftText: String,
    @ColorRes val leftColorRes: Int,
    val leftTypeface: Typeface,
    val rightText: String,
    @ColorRes val rightColorRes: Int,
    val rightTypeface: Typeface,
    val left: (BasePopupView?) -> Unit,
    val right: (BasePopupView?) -> Unit
) {
    /**
     * This annotation makes Java callers get overloads with neither, one or both defaults. By
     * default an outside tap does not close the popup.
     */
    @JvmOverloads
    fun show(isDismissOnTouchOutside: Boolean = false, gravity: Int = Gravity.CENTER): BasePopupView =
        XPopup.Builder(context).dismissOnTouchOutside(isDismissOnTouchOutside)
            .asCustom(object : CenterPopupView(context) {
                override fun getImplLayoutId(): Int = R.layout.pop_common_tips

                override fun onCreate() {
                    val binding = PopCommonTipsBinding.bind(popupImplView)
                    binding.tvTitle.text = title
                    binding.tvContent.text = content
                    // The gravity applies only to the content text, not to the title.
                    binding.tvContent.gravity = gravity
                    binding.tvCancel.text = leftText
                    // The colours are resource ids and are resolved against the context here.
                    binding.tvCancel.setTextColor(ContextCompat.getColor(context, leftColorRes))
                    binding.tvCancel.typeface = leftTypeface
                    // `this` is the popup view, which lets the callback dismiss it.
                    binding.tvCancel.setOnClickListener { left(this) }
                    binding.tvOk.text = rightText
                    binding.tvOk.setTextColor(ContextCompat.getColor(context, rightColorRes))
                    binding.tvOk.typeface = rightTypeface
                    binding.tvOk.setOnClickListener { right(this) }
                }
            }).show()
}
