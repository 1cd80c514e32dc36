package com.evsatro.activity

import android.text.InputType
import android.view.LayoutInflater
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityRecordsFormBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils

/**
 * 银行卡收款设置: binds the bank card that bank payouts (withdraw type 4) go to; with extra
 * bindStatus "1" it first shows the card bound now.
 */
class BindBankCardActivity : BaseViewBindActivity<ActivityRecordsFormBinding>() {
    private val GET_BANK_CARD_INFO = 1
    private val BIND_BANK_CARD = 2

    override fun getViewBinding(inflater: LayoutInflater) = ActivityRecordsFormBinding.inflate(inflater)

    override fun initView() {
        val bound = intent.getStringExtra("bindStatus") == "1"
        binding.head.tvTitle.text = if (bound) "修改银行卡" else "绑定银行卡"
        binding.head.btnBack.setOnClickListener { finish() }
        binding.tvInfo.text = "提现将打款至以下银行卡，请填写持卡人真实姓名"
        binding.etFirst.hint = "请输入持卡人姓名"
        binding.etSecond.hint = "请输入银行卡号"
        binding.etSecond.inputType = InputType.TYPE_CLASS_NUMBER
        binding.btnSubmit.setOnClickListener {
            val name = binding.etFirst.text.toString().trim()
            val card = binding.etSecond.text.toString().trim()
            if (name.isEmpty() || card.isEmpty()) {
                CommonUtils.toast("请将信息填写完整")
                return@setOnClickListener
            }
            showProgressDialog()
            val params = mapOf("real_name" to name, "bank_card" to card)
            doHttp(BIND_BANK_CARD, HttpMethod.POST, UrlConstants.BIND_BANK_CARD, params, BindBankCardActivity::class.java)
        }
        if (bound) {
            doHttp(GET_BANK_CARD_INFO, HttpMethod.GET, UrlConstants.GET_BANK_CARD_INFO, null, BindBankCardActivity::class.java)
        }
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        dismissProgressDialog()
        if (res?.getIntValue("code") != 200) {
            CommonUtils.toast(res?.getString("message") ?: "网络异常")
            return
        }
        if (flag == GET_BANK_CARD_INFO) {
            val data = res.getJSONObject("data")
            binding.tvInfo.text = "当前银行卡：${data.getString("bank_name")} ${data.getString("bank_card")}"
            binding.etFirst.setText(data.getString("real_name"))
        } else {
            CommonUtils.toast("绑定成功")
            finish()
        }
    }
}
