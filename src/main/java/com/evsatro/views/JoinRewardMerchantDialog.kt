package com.evsatro.views

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils
import com.zhy.http.okhttp.OkHttpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * The merchants whose orders count for a completed-order reward (type "1" the order count
 * reward, "2" the time-window one), loaded in scope and listed in a dialog.
 */
class JoinRewardMerchantDialog(
    private val activity: Activity,
    private val type: String,
    private val scope: LifecycleCoroutineScope
) {

    fun show() {
        scope.launch {
            val res = withContext(Dispatchers.IO) {
                runCatching {
                    val url = UrlConstants.GET_REWARD_RELATE_MERCHANT_LIST.toHttpUrl().newBuilder()
                        .addQueryParameter("type", type).build()
                    val request = Request.Builder().url(url).headers(CommonUtils.getHeader().toHeaders()).build()
                    OkHttpUtils.getInstance().okHttpClient.newCall(request).execute().use { JSON.parseObject(it.body?.string()) }
                }.getOrNull()
            }
            if (res == null || res.getIntValue("code") != 200) {
                CommonUtils.toast(res?.getString("message") ?: "网络异常")
                return@launch
            }
            val names = res.getJSONArray("data").orEmpty().map { (it as JSONObject).getString("merchant_name") }
            if (activity.isFinishing) return@launch
            AlertDialog.Builder(activity)
                .setTitle("参与奖励的商户")
                .apply { if (names.isEmpty()) setMessage("暂无商户") else setItems(names.toTypedArray(), null) }
                .setPositiveButton("知道了", null)
                .show()
        }
    }
}
