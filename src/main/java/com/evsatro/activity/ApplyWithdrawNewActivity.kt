package com.evsatro.activity

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityRecordsFormBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils

/**
 * 申请提现: the amount the courier may withdraw and a request for part of it, paid to the account
 * of withdraw_type (extras withdraw_type and courier_withdraw_type).
 */
class ApplyWithdrawNewActivity : BaseViewBindActivity<ActivityRecordsFormBinding>() {
    private val GET_BALANCE = 1
    private val WITHDRAW_CASH = 2

    override fun getViewBinding(inflater: LayoutInflater) = ActivityRecordsFormBinding.inflate(inflater)

    override fun initView() {
        binding.head.tvTitle.text = "申请提现"
        binding.head.btnBack.setOnClickListener { finish() }
        binding.etFirst.hint = "请输入提现金额"
        binding.etFirst.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        binding.etSecond.visibility = View.GONE
        binding.btnSubmit.text = "确认提现"
        binding.btnSubmit.setOnClickListener { withdraw() }
        doHttp(GET_BALANCE, HttpMethod.GET, UrlConstants.GET_BALANCE, null, ApplyWithdrawNewActivity::class.java)
    }

    private fun withdraw() {
        val money = binding.etFirst.text.toString().trim()
        if ((money.toDoubleOrNull() ?: 0.0) <= 0) {
            CommonUtils.toast("请输入提现金额")
            return
        }
        showProgressDialog()
        val params = mapOf(
            "money" to money,
            "withdraw_type" to (intent.getStringExtra("withdraw_type") ?: ""),
            "courier_withdraw_type" to (intent.getStringExtra("courier_withdraw_type") ?: "")
        )
        doHttp(WITHDRAW_CASH, HttpMethod.POST, UrlConstants.WITHDRAW_CASH, params, ApplyWithdrawNewActivity::class.java)
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        dismissProgressDialog()
        if (res?.getIntValue("code") != 200) {
            CommonUtils.toast(res?.getString("message") ?: "网络异常")
            return
        }
        if (flag == GET_BALANCE) {
            binding.tvInfo.text = "可提现：￥" + res.getJSONObject("data").getString("can_withdraw")
        } else {
            CommonUtils.toast("提现申请已提交")
            finish()
        }
    }
}
