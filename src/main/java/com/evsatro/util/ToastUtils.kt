package com.evsatro.util

import android.content.Context

/**
 * Centred toasts; the same role as ToastCenterUtils, to which it hands on.
 */
object ToastUtils {
    fun init(context: Context) {
        ToastCenterUtils.init(context)
    }

    fun toast(text: String?) {
        CommonUtils.toast(text)
    }
}
