package com.evsatro.activity

import android.view.LayoutInflater
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityRecordsListBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils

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
        if (res?.getIntValue("code") != 200) {
            CommonUtils.toast(res?.getString("message") ?: "网络异常")
            return
        }
        binding.showRows(res.getJSONArray("data")) {
            "提现 ￥${it.getString("money")}  ${it.getString("status_desc")}\n${it.getString("create_time")}"
        }
    }
}
