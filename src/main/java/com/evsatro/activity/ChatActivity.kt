package com.evsatro.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.example.runfastpeisong.R
import com.evsatro.util.CommonUtils

/**
 * The chat with the customer of an order (extra order_id), or the courier's chats without one:
 * the team's web chat page under R.string.web_prefix, opened with the session headers.
 */
class ChatActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val web = WebView(this)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        setContentView(web)
        val orderId = intent.getStringExtra("order_id")
        val query = if (orderId.isNullOrEmpty()) "" else "?order_id=$orderId"
        web.loadUrl(getString(R.string.web_prefix) + "/#/chat" + query, CommonUtils.getHeader())
    }
}
