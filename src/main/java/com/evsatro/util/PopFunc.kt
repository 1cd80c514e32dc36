package com.evsatro.util

import android.content.Context
import com.evsatro.pop.CommonTipsPop
import com.lxj.xpopup.core.BasePopupView

/**
 * A centred confirm popup; an empty cancelText leaves only the confirm button. The listeners get
 * the popup, and dismiss it themselves.
 */
fun show(
    context: Context,
    title: String,
    content: CharSequence,
    cancelText: String = "",
    confirmText: String = "",
    cancelListener: (BasePopupView?) -> Unit = {},
    confirmListener: (BasePopupView?) -> Unit = {}
) {
    CommonTipsPop(context, title, content, false, false, confirmText, cancelText, confirmListener, cancelListener).show()
}
