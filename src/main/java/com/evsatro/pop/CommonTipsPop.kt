/*
 * Builds and shows a centered XPopup dialog with a title, either text or an image, an OK button,
 * an optional cancel button and an optional tick-box row. All four secondary constructors map
 * their own parameter names onto the primary constructor's OK and cancel slots. Each show() call
 * builds a new popup and stores it in xpopView. It fills the layout in onCreate, then calls extras
 * to hook up content clicks and the optional OK countdown. dismiss, isShowing and setOkClick act
 * on whatever popup xpopView currently holds.
 */
package com.evsatro.pop

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.widget.TextView
import androidx.core.view.isVisible
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.PopCommonTipsBinding
import com.evsatro.util.throttleClicks
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/**
 * Centered tips popup built on XPopup; every callback receives the popup view, and the popup
 * closes after either button.
 */
class CommonTipsPop(
    val context: Context,
    val tvTitleString: String? = null,
    val tvContentString: CharSequence? = null,
    val showImage: Boolean = false,
    val showSelect: Boolean = false,
    val tvOkString: String? = null,
    val tvCancelString: String? = null,
    var ok: ((BasePopupView?) -> Unit)? = null,
    val cancel: ((BasePopupView?) -> Unit)? = null,
    val dismissOnBackListener: ((BasePopupView?, isSelect: Boolean) -> Unit)? = null
) {

    /**
     * The form that names the buttons left and right: left is the OK button, right the cancel one;
     * a content click goes to onContentClick.
     */
    constructor(
        context: Context,
        title: String? = null,
        message: CharSequence? = null,
        leftTxt: String? = null,
        rightTxt: String? = null,
        onLeftClick: ((BasePopupView?) -> Unit)? = null,
        onRightClick: ((BasePopupView?) -> Unit)? = null,
        onContentClick: ((BasePopupView?, Boolean) -> Unit)? = null
    ) : this(context, title, message, false, false, leftTxt, rightTxt, onLeftClick, onRightClick) {
        // The property initializers below run as part of the primary constructor call, before this
        // body, so this assignment is not reset to null.
        this.onContentClick = onContentClick
    }

    /**
     * The right button is the OK one; popWidth (px, 0 for the layout's own) sets the width.
     */
    constructor(
        context: Context,
        title: String?,
        content: CharSequence?,
        rightBtnText: String? = null,
        leftBtnText: String? = null,
        rightBtnClick: ((BasePopupView?) -> Unit)? = null,
        leftBtnClick: ((BasePopupView?) -> Unit)? = null,
        popWidth: Int = 0
    ) : this(context, title, content, false, false, rightBtnText, leftBtnText, rightBtnClick, leftBtnClick) {
        // The same ordering applies here, so the given width survives the initializer to 0 below.
        this.popWidth = popWidth
    }

    /**
     * Listeners without the popup: the popup is dismissed after each.
     */
    constructor(
        context: Context,
        title: String?,
        content: CharSequence?,
        tvCancelContent: String? = null,
        tvConfirmContent: String? = null,
        onConfirmListener: (() -> Unit)? = null,
        onCancelListener: (() -> Unit)? = null
    ) : this(context, title, content, false, false, tvConfirmContent, tvCancelContent,
        { it?.dismiss(); onConfirmListener?.invoke() }, { it?.dismiss(); onCancelListener?.invoke() })

    /**
     * Confirm text and callback fill the OK slot, and cancel ones the cancel slot. Unlike the
     * listener-only form, these callbacks receive the popup.
     */
    constructor(
        context: Context,
        title: String? = null,
        tips: CharSequence? = null,
        btnConfirmTitle: String? = null,
        btnCancelTitle: String? = null,
        onConfirmCallBack: ((BasePopupView?) -> Unit)? = null,
        onCancelCallBack: ((BasePopupView?) -> Unit)? = null
    ) : this(context, title, tips, false, false, btnConfirmTitle, btnCancelTitle, onConfirmCallBack, onCancelCallBack)

    /**
     * Only the left/right-named constructor sets this; extras attaches it to taps on the content
     * text.
     */
    private var onContentClick: ((BasePopupView?, Boolean) -> Unit)? = null
    private var popWidth = 0

    private var binding: PopCommonTipsBinding? = null

    /**
     * Null until the first show, and replaced by every later show.
     */
    var xpopView: BasePopupView? = null

    /**
     * Both dismiss flags go to the builder, and dismissOnBackPressed also decides whether
     * dismissOnBackListener fires; contentGravity applies only to the content text.
     */
    fun show(
        isDismissOnTouchOutside: Boolean = false,
        dismissOnBackPressed: Boolean = false,
        contentGravity: Int = Gravity.CENTER,
        delay: Int = 0,
        autoDismiss: Boolean = false
    ) {
        this.xpopView = XPopup.Builder(context).dismissOnTouchOutside(isDismissOnTouchOutside)
            .dismissOnBackPressed(dismissOnBackPressed)
            .hasShadowBg(true)
            .asCustom(object :
                CenterPopupView(context) {

                // Tick-box state lives in the popup instance, so every show starts unticked; it is
                // reported to dismissOnBackListener.
                var isSelect = false
                override fun getPopupWidth(): Int = popWidth

                override fun getImplLayoutId(): Int {
                    return R.layout.pop_common_tips
                }

                override fun onCreate() {
                    val binding = PopCommonTipsBinding.bind(popupImplView)
                    binding.apply {
                        tvTitle.text = tvTitleString
                        // LinkMovementMethod makes ClickableSpans in CharSequence content
                        // tappable, and the transparent highlight avoids a colored flash on tap.
                        tvContent.movementMethod = LinkMovementMethod.getInstance()
                        tvContent.highlightColor = Color.TRANSPARENT
                        tvContent.gravity = contentGravity
                        ivImg.isVisible = showImage
                        // Image and text are exclusive: showImage hides the content text.
                        tvContent.isVisible = !showImage
                        tvContent.text = tvContentString
                        tvOk.text = tvOkString
                        tvCancel.text = tvCancelString
                        llNeedTips.isVisible = showSelect
                        // A null or empty cancel text hides both the cancel button and its divider
                        // line, leaving OK alone.
                        if ((tvCancelString ?:"") == "") {
                            tvCancel.isVisible = false
                            vLine.isVisible = false
                        }
                        // Either button closes the popup after its callback, whether or not the
                        // callback closed it already.
                        // Throttled, so a quick second tap does not run the OK callback again.
                        tvOk.throttleClicks {
                            // ok is read at click time, so a later setOkClick changes what this
                            // button runs.
                            ok?.invoke(xpopView)
                            if (isShow) dismiss()
                        }
                        tvCancel.setOnClickListener {
                            cancel?.invoke(xpopView)
                            if (isShow) dismiss()
                        }
                        llNeedTips.setOnClickListener {
                            // Each tap flips the state and swaps the icon: ticked shows all_select
                            // on a circle background, unticked shows select_off with no
                            // background.
                            isSelect = !isSelect
                            if (isSelect) {
                                binding.ivSelect.setImageResource(R.drawable.all_select)
                                binding.ivSelect.setBackgroundResource(R.drawable.bg_circle_main)
                            } else {
                                binding.ivSelect.setImageResource(R.drawable.select_off)
                                binding.ivSelect.setBackgroundColor(Color.TRANSPARENT)
                            }
                        }
                    }
                }

                override fun dismiss() {
                    super.dismiss()
                    // This fires whenever this popup's dismiss() runs, including from either
                    // button, as long as back-press dismissal was enabled in show().
                    if (dismissOnBackPressed) {
                        dismissOnBackListener?.invoke(xpopView, isSelect)
                    }
                }

            })
        // A freshly built popup is still in the dismissed state, so it gets shown here
        if (this@CommonTipsPop.xpopView?.isDismiss == true) {
            this.binding?.tvOk?.throttleClicks(
                block = {
                    ok?.invoke(xpopView)
                }
            )
            this.xpopView?.show()
            extras(delay)
        }
    }

    /**
     * After show: delay (s) keeps the OK button off with a countdown; a content click goes to
     * onContentClick. (Either button closes the popup anyway, so show's autoDismiss asks nothing more.)
     */
    private fun extras(delay: Int) {
        // If the popup has no content view, nothing is hooked up.
        val impl = xpopView?.popupImplView ?: return
        val tvOk = impl.findViewById<TextView>(R.id.tv_ok)
        // The Boolean passed here is always false, not the tick-box state.
        onContentClick?.let { click ->
            impl.findViewById<TextView>(R.id.tv_content).setOnClickListener { click(xpopView, false) }
        }
        if (delay > 0) {
            // The plain label is saved first so that onFinish can strip the countdown suffix.
            val text = tvOk.text
            // The OK button stays unpressable until the countdown ends.
            tvOk.isEnabled = false
            object : CountDownTimer(delay * 1000L, 1000L) {
                override fun onTick(left: Long) {
                    // Remaining milliseconds are rounded up to whole seconds. With delay 3, the
                    // first tick at about 2999 ms gives (2999+999)/1000 = 3, so the button shows
                    // (3s); truncating would show 2s.
                    tvOk.text = "$text(${(left + 999) / 1000}s)"
                }

                override fun onFinish() {
                    // The saved label is restored and the button re-enabled together.
                    tvOk.text = text
                    tvOk.isEnabled = true
                }
            }.start()
        }
    }

    fun dismiss() {
        // This has no effect before the first show, and it only reaches the popup from the latest
        // show.
        this.xpopView?.dismiss()
    }

    fun isShowing(): Boolean {
        // Returns false before the first show.
        return this.xpopView?.isShow == true
    }

    fun setOkClick(ok: ((BasePopupView?) -> Unit)? = null) {
        // Because the OK button reads ok on each click, this also changes a popup that is already
        // showing.
        this.ok = ok

    }
}
