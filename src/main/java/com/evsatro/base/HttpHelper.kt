package com.evsatro.base

import com.alibaba.fastjson.JSONObject
import com.evsatro.http.HttpMethod
import com.evsatro.http.JSONCallBack
import com.evsatro.util.CommonUtils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder
import okhttp3.Call

/**
 * The doHttp of the base screens: GET sends params as the query, POST as a form, both with
 * CommonUtils.getHeader(); the reply body parsed with fastjson goes to onResult, null when the
 * call failed or the body is not a JSON object. Another method sends nothing.
 */
internal fun sendHttp(
    method: HttpMethod?,
    url: String?,
    params: Map<out String?, String?>?,
    tag: Class<*>?,
    onResult: (JSONObject?) -> Unit
) {
    @Suppress("UNCHECKED_CAST")
    val p = params as Map<String, String>?
    val builder = when (method) {
        HttpMethod.GET -> OkHttpUtils.get().url(url).headers(CommonUtils.getHeader()).params(p).tag(tag)
        HttpMethod.POST -> OkHttpUtils.post().url(url).headers(CommonUtils.getHeader()).params(p).tag(tag)
        else -> return
    }
    builder.build().execute(object : JSONCallBack() {
        override fun onError(call: Call?, e: Exception?, id: Int) {
            onResult(null)
        }

        override fun onResponse(response: JSONObject?, id: Int) {
            onResult(response)
        }
    })
}

/**
 * Sends with CommonUtils.getHeader() under tag. always runs first on every outcome. all, when
 * given, gets every parsed reply; else success gets a 200 reply, and a failed call or any other
 * code shows its message ("网络异常" when there is none) and then runs fail.
 */
internal fun OkHttpRequestBuilder<*>.sendJson(
    tag: Any?,
    always: () -> Unit = {},
    fail: () -> Unit = {},
    all: ((JSONObject) -> Unit)? = null,
    success: (JSONObject) -> Unit = {}
) {
    headers(CommonUtils.getHeader()).tag(tag).build().execute(object : JSONCallBack() {
        override fun onError(call: Call?, e: Exception?, id: Int) {
            always()
            CommonUtils.toast("网络异常")
            fail()
        }

        override fun onResponse(response: JSONObject?, id: Int) {
            always()
            when {
                response != null && all != null -> all(response)
                response?.getIntValue("code") == 200 -> success(response)
                else -> {
                    CommonUtils.toast(response?.getString("message") ?: "网络异常")
                    fail()
                }
            }
        }
    })
}
