/*
 * Fetches the insurance payment order from the server and opens the insurance web screen on its
 * pay URL. The reply opens the page only when it has a body, code 200 and a non-empty pay_url;
 * every other case ends in a toast.
 */
package com.evsatro.util

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.evsatro.activity.web.InsuranceWebActivity
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

object InsuranceUtils {
    /**
     * Asks the server for the insurance payment order and opens the insurance page on its
     * pay_url (extra "url"); any other reply shows its message.
     */
    @JvmStatic
    fun getHedePreOrder(activity: Activity) {
        OkHttpUtils.post()
            .url(UrlConstants.GET_PRE_ORDER)
            .headers(CommonUtils.getHeader())
            .tag(activity.javaClass)
            .build()
            .execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    // A missing data object gives a null payUrl, so that reply takes the else
                    // branch and shows the server's message.
                    val payUrl = response.getJSONObject("data")?.getString("pay_url")
                    if (response.getIntValue("code") == 200 && !payUrl.isNullOrEmpty()) {
                        // The reply comes back asynchronously; if the activity began finishing
                        // meanwhile, nothing opens and no message is shown.
                        if (activity.isFinishing) return
                        activity.startActivity(
                            Intent(activity, InsuranceWebActivity::class.java).putExtra("url", payUrl)
                        )
                    } else {
                        CommonUtils.toast(response.getString("message"))
                    }
                }

                // Request failures show the same network text as an empty body.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    CommonUtils.toast("网络异常")
                }
            })
    }
}
