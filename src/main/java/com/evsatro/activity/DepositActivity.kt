package com.evsatro.activity

import android.content.Intent
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants

/**
 * The courier's deposit (GET_DEPOSIT: status 1 paid, else unpaid, and the amount). Paying opens the
 * payment service's page (GET_APP_PAY_URL) in WebViewActivity; the payment itself is outside the app.
 */
class DepositActivity : MineListActivity() {
    override val screenTitle get() = GlobalVariables.user?.deposit_name?.takeIf { it.isNotEmpty() } ?: "保证金"

    override fun start() = call(HttpMethod.GET, UrlConstants.GET_DEPOSIT, null) { res ->
        val data = res.getJSONObject("data")
        val paid = data.getIntValue("status") == 1
        info("$screenTitle：${data.getString("deposit")}元\n状态：${if (paid) "已缴纳" else "未缴纳"}")
        action(if (paid) null else "去缴纳") {
            call(HttpMethod.GET, UrlConstants.GET_APP_PAY_URL, null) {
                startActivity(Intent(this, WebViewActivity::class.java).putExtra("url", it.getJSONObject("data").getString("pay_url")))
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        start()
    }
}
