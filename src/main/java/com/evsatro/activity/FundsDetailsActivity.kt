package com.evsatro.activity

import android.view.LayoutInflater
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityRecordsListBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants

/**
 * 资金明细: every change of the courier's balance, newest first.
 */
class FundsDetailsActivity : BaseViewBindActivity<ActivityRecordsListBinding>() {

    override fun getViewBinding(inflater: LayoutInflater) = ActivityRecordsListBinding.inflate(inflater)

    override fun initView() {
        binding.head.tvTitle.text = "资金明细"
        binding.head.btnBack.setOnClickListener { finish() }
        val params = mapOf("courier_withdraw_type" to (intent.getStringExtra("courier_withdraw_type") ?: ""))
        doHttp(0, HttpMethod.GET, UrlConstants.GET_CAPITAL_LIST, params, FundsDetailsActivity::class.java)
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        binding.showRows(res) {
            "${it.getString("desc")}  ${it.getString("money")}\n${it.getString("create_time")}"
        }
    }
}
