package com.evsatro.base

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.http.HttpMethod
import com.evsatro.views.LoadingDialog

/**
 * Base screen: onCreate runs initView (which sets the content view), then initVariables, then
 * fetchData. doHttp hands each reply to onHttpRequest.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var mLoadingDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initVariables()
        fetchData()
    }

    protected abstract fun initView()
    protected abstract fun initVariables()
    protected abstract fun fetchData()

    /**
     * flag is handed back to onHttpRequest with the parsed reply (null on failure).
     */
    fun doHttp(flag: Int, method: HttpMethod?, url: String?, params: Map<out String?, String?>?, tag: Class<*>?) {
        sendHttp(method, url, params, tag) { onHttpRequest(flag, it) }
    }

    protected open fun onHttpRequest(flag: Int, res: JSONObject?) {}

    /**
     * A loading dialog that the user cannot close; each show needs a dismissProgressDialog.
     */
    open fun showProgressDialog() {
        if (isFinishing || isDestroyed) return
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this, R.style.loading_dialog).apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
        }
        mLoadingDialog?.show()
    }

    open fun dismissProgressDialog() {
        try {
            mLoadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        dismissProgressDialog()
        super.onDestroy()
    }
}
