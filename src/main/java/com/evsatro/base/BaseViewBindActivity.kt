package com.evsatro.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.http.HttpMethod
import com.evsatro.views.LoadingDialog

/**
 * Base screen with a view binding: onCreate creates the binding, sets its root as the content
 * view and runs initView. doHttp hands each reply to onHttpRequest.
 */
abstract class BaseViewBindActivity<T : ViewBinding> : AppCompatActivity() {
    private var mBinding: T? = null
    protected val binding: T get() = mBinding!!
    private var mLoadingDialog: ProgressDialog? = null

    abstract fun getViewBinding(inflater: LayoutInflater): T
    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = getViewBinding(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /**
     * flag is handed back to onHttpRequest with the parsed reply (null on failure).
     */
    fun doHttp(flag: Int, method: HttpMethod?, url: String?, params: Map<out String?, String?>?, tag: Class<*>?) {
        sendHttp(method, url, params, tag) { onHttpRequest(flag, it) }
    }

    open fun onHttpRequest(flag: Int, res: JSONObject?) {}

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
