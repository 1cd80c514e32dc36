package com.evsatro.activity.web

import com.example.runfastpeisong.R
import com.evsatro.activity.WebViewActivity

/**
 * The insurance pages, an outside service: the page of extra "url" (a policy's payment page) or,
 * without one, the insurance center of the web pages.
 */
class InsuranceWebActivity : WebViewActivity() {
    override fun defaultUrl() = getString(R.string.web_prefix) + "/#/insurance"
}
