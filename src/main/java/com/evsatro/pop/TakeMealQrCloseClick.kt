package com.evsatro.pop

import android.view.View
import com.lxj.xpopup.core.BasePopupView

/**
 * The close button of TakeMealQrPop: dismisses the popup.
 */
class TakeMealQrCloseClick(private val popup: BasePopupView) : (View) -> Unit {
    override fun invoke(view: View) {
        popup.dismiss()
    }
}
