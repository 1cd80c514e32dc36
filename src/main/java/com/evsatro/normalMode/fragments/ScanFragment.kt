/*
 * The done action of the code field and the collect button both call collect(), which refuses a
 * blank code and posts the rest as scan_code. A successful reply carries the collected order,
 * whose mark and shop name replace the result line. The field is then cleared for the next code. A
 * failure shows the server's message and leaves the code in the field.
 */
package com.evsatro.normalMode.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.base.BaseFragment
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.model.Order
import com.evsatro.util.CommonUtils
import com.evsatro.util.throttleClicks

/**
 * 扫码收单: the order's bar code, from the scanner (which types it and presses enter) or typed,
 * collects the order (SCAN_COLLECT_ORDER); the collected order shows below.
 */
class ScanFragment : BaseFragment() {
    private lateinit var etCode: EditText
    private lateinit var tvResult: TextView

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        view = inflater.inflate(R.layout.fragment_scan, container, false)
        etCode = view.findViewById(R.id.et_code)
        tvResult = view.findViewById(R.id.tv_result)
        view.findViewById<TextView>(R.id.btn_collect).throttleClicks { collect() }
        // Returns true only for the done action, so any other editor action keeps its default
        // handling.
        etCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) collect()
            actionId == EditorInfo.IME_ACTION_DONE
        }
    }

    override fun initVariables() {}

    override fun fetchData() {}

    private fun collect() {
        val code = etCode.text.toString().trim()
        if (code.isEmpty()) {
            CommonUtils.toast("请扫描订单条码")
            return
        }
        showProgressDialog()
        // The reply handler does not check flag 0, as there is only one kind of request.
        doHttp(0, HttpMethod.POST, UrlConstants.SCAN_COLLECT_ORDER, mapOf("scan_code" to code), ScanFragment::class.java)
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        dismissProgressDialog()
        when {
            res == null -> CommonUtils.toast("网络异常")
            res.getIntValue("code") != 200 -> CommonUtils.toast(res.getString("message"))
            else -> {
                val order = JSON.parseObject(res.getString("data"), Order::class.java)
                CommonUtils.toast("收单成功")
                tvResult.text = "已收单：#${order.order_mark} ${order.get_name}"
                // The result line keeps showing the last collected order until the next success.
                etCode.setText("")
            }
        }
    }
}
