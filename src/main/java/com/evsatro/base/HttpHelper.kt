package com.evsatro.base

import com.alibaba.fastjson.JSONObject
import com.evsatro.http.HttpMethod
import com.evsatro.http.JSONCallBack
import com.evsatro.util.CommonUtils
import com.zhy.http.okhttp.OkHttpUtils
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
