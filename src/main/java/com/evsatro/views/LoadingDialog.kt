package com.evsatro.views

import android.app.ProgressDialog
import android.content.Context
import androidx.annotation.StyleRes

/**
 * The loading dialog of the base screens: a progress spinner with "加载中...".
 */
@Suppress("DEPRECATION")
class LoadingDialog(context: Context, @StyleRes themeResId: Int) : ProgressDialog(context, themeResId) {
    init {
        setMessage("加载中...")
    }
}
