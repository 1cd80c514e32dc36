package com.evsatro.activity

import android.view.LayoutInflater
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityRecordsListBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants

/**
 * 提现记录: the courier's withdrawals, newest first.
 */
class WithdrawHistoryActivity : BaseViewBindActivity<ActivityRecordsListBinding>() {

    override fun getViewBinding(inflater: LayoutInflater) = ActivityRecordsListBinding.inflate(inflater)

    override fun initView() {
        binding.head.tvTitle.text = "提现记录"
        binding.head.btnBack.setOnClickListener { finish() }
        val params = mapOf("courier_withdraw_type" to (intent.getStringExtra("courier_withdraw_type") ?: ""))
        doHttp(0, HttpMethod.GET, UrlConstants.GET_WITHDRAW_LIST, params, WithdrawHistoryActivity::class.java)
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        binding.showRows(res) {
            "提现 ￥${it.getString("money")}  ${it.getString("status_desc")}\n${it.getString("create_time")}"
        }
    }
}
