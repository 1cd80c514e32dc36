package com.evsatro.activity

import android.app.AlertDialog
import android.text.Html
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils

/** 关于我们: the app's version and filing number (GET_FILINGS_NUMBER) and the agreements (GET_AGREEMENTS). */
class AboutUsActivity : MineListActivity() {
    override val screenTitle = "关于我们"

    override fun start() {
        val version = "${getString(R.string.app_name)}  v${CommonUtils.getVersionName()}"
        info(version)
        call(HttpMethod.GET, UrlConstants.GET_FILINGS_NUMBER, null) { info("$version\n备案号：${it.getJSONObject("data").getString("filings_number")}") }
        call(HttpMethod.GET, UrlConstants.GET_AGREEMENTS, mapOf("type" to "1")) { res ->
            val list = res.getJSONArray("data").map { it as JSONObject }
            rows(list.map { it.getString("title") }) {
                AlertDialog.Builder(this).setTitle(list[it].getString("title"))
                    .setMessage(Html.fromHtml(list[it].getString("content"), Html.FROM_HTML_MODE_COMPACT))
                    .setPositiveButton("知道了", null).show()
            }
        }
    }
}
