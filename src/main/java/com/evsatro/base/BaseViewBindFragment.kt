/*
 * Base fragment that inflates a view binding, shows a blocking loading dialog, sends GET or POST
 * requests, and passes fragment visibility changes to a FragmentUserVisibleController. Subclasses
 * supply getViewBinding, and onCreateView stores its result so binding can be read afterwards.
 * doHttp hands every reply, failed or parsed, to onHttpRequest along with the caller's flag, so
 * one override can serve several requests. Resume, pause, hide/show and user-visible-hint changes
 * all go to the controller, which calls back through the UserVisibleCallback methods implemented
 * here.
 */
package com.evsatro.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.http.HttpMethod
import com.evsatro.util.CommonUtils
import com.evsatro.views.LoadingDialog
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

abstract class BaseViewBindFragment <T : ViewBinding> :
    Fragment(), FragmentUserVisibleController.UserVisibleCallback {

    private val userVisibleController = FragmentUserVisibleController(this, this)
    private var mBinding: T? = null
    /**
     * Throws NullPointerException if read before onCreateView has set mBinding.
     */
    protected val binding get() = mBinding!!
    protected var loadingDialog: ProgressDialog? = null
    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = getViewBinding(inflater, container)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    fun showProgressDialog() {
        try {
            // The dialog is built once and reused. It cannot be dismissed by tapping outside or
            // pressing back, so every show needs a matching dismissProgressDialog call.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(requireActivity(), R.style.loading_dialog)
                loadingDialog!!.setCanceledOnTouchOutside(false)
                loadingDialog?.setCancelable(false)
            }
            loadingDialog!!.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun dismissProgressDialog() {
        try {
            loadingDialog?.dismiss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The tag sent with the request lets callers cancel it later through OkHttpUtils cancelTag. A
     * null or unlisted method sends nothing, and onHttpRequest is never called.
     */
    protected fun doHttp(
        flag: Int,
        method: HttpMethod?,
        url: String?,
        params: HashMap<String?, String?>,
        tag: Class<*>?
    ) {
        when (method) {
            HttpMethod.GET -> OkHttpUtils.get()
                .url(url)
                .headers(CommonUtils.getHeader())
                .params(params)
                .tag(tag)
                .build()
                .execute(object : StringCallback() {
                    // Network failures and replies that fastjson cannot parse both reach
                    // onHttpRequest as null, so subclasses must treat null as a failed request.
                    override fun onError(call: Call, e: Exception, id: Int) {
                        onHttpRequest(flag, null)
                    }

                    override fun onResponse(response: String, id: Int) {
                        try {
                        val json = JSON.parseObject(response)
                        onHttpRequest(flag, json)
                    } catch (e: com.alibaba.fastjson.JSONException) {
                        e.printStackTrace()
                        onHttpRequest(flag, null)
                    }
                }
                })

            HttpMethod.POST -> OkHttpUtils.post()
                .url(url)
                .headers(CommonUtils.getHeader())
                .params(params)
                .tag(tag)
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        onHttpRequest(flag, null)
                    }

                    override fun onResponse(response: String, id: Int) {
                        try {
                        val json = JSON.parseObject(response)
                        onHttpRequest(flag, json)
                    } catch (e: com.alibaba.fastjson.JSONException) {
                        e.printStackTrace()
                        onHttpRequest(flag, null)
                    }
                }
                })

            else -> {
            }
        }
    }

    /**
     * Does nothing by default; subclasses override it and switch on flag to tell their requests
     * apart.
     */
    protected open fun onHttpRequest(flag: Int, res: JSONObject?) {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Assigning the property runs the setUserVisibleHint override below, so hiding or showing
        // through a FragmentManager transaction reaches the controller as a visibility change.
        userVisibleHint = !hidden
    }

    override fun onResume() {
        super.onResume()
        userVisibleController.resume()
    }

    override fun onPause() {
        super.onPause()
        userVisibleController.pause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisibleController.setUserVisibleHint(isVisibleToUser)
    }

    override fun setWaitingShowToUser(waitingShowToUser: Boolean) {
        userVisibleController.setWaitingShowToUser(waitingShowToUser)
    }

    override fun isWaitingShowToUser(): Boolean {
        return userVisibleController.isWaitingShowToUser
    }

    override fun isVisibleToUser(): Boolean {
        return userVisibleController.isVisibleToUser
    }

    /**
     * Calls Fragment's own setter directly, skipping this class's override, so the controller can
     * set the hint without being called back again.
     */
    override fun callSuperSetUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Empty by default; subclasses override it to react when the fragment becomes visible or
     * hidden.
     */
    override fun onVisibleToUserChanged(isVisibleToUser: Boolean, invokeInResumeOrPause: Boolean) {
    }

}
