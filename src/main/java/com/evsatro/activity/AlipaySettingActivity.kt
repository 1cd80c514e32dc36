package com.evsatro.activity

import android.view.LayoutInflater
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityRecordsFormBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils

/**
 * 支付宝收款设置: binds the Alipay account that the team's Alipay payouts (withdraw type 3) go to.
 */
class AlipaySettingActivity : BaseViewBindActivity<ActivityRecordsFormBinding>() {

    override fun getViewBinding(inflater: LayoutInflater) = ActivityRecordsFormBinding.inflate(inflater)

    override fun initView() {
        binding.head.tvTitle.text = "支付宝收款设置"
        binding.head.btnBack.setOnClickListener { finish() }
        binding.tvInfo.text = "提现将打款至以下支付宝账号，请填写与支付宝实名一致的姓名"
        binding.etFirst.hint = "请输入支付宝账号"
        binding.etSecond.hint = "请输入真实姓名"
        binding.btnSubmit.setOnClickListener {
            val account = binding.etFirst.text.toString().trim()
            val name = binding.etSecond.text.toString().trim()
            if (account.isEmpty() || name.isEmpty()) {
                CommonUtils.toast("请将信息填写完整")
                return@setOnClickListener
            }
            showProgressDialog()
            val params = mapOf("alipay_account" to account, "user_name" to name)
            doHttp(0, HttpMethod.POST, UrlConstants.BIND_ONLINE_ALIPAY, params, AlipaySettingActivity::class.java)
        }
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        dismissProgressDialog()
        if (res?.getIntValue("code") != 200) {
            CommonUtils.toast(res?.getString("message") ?: "网络异常")
            return
        }
        CommonUtils.toast("绑定成功")
        finish()
    }
}
