package com.evsatro.util

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

/**
 * The receiver form of show() in PopFunc.kt (kept apart: both have one JVM signature).
 */
fun Context.show(
    title: String,
    content: CharSequence,
    cancelText: String = "",
    confirmText: String = "",
    onCancel: (BasePopupView?) -> Unit = {},
    onConfirm: (BasePopupView?) -> Unit = {}
) = show(this, title, content, cancelText, confirmText, onCancel, onConfirm)
