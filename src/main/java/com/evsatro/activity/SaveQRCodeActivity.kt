package com.evsatro.activity

import android.view.LayoutInflater
import com.example.runfastpeisong.databinding.ActivityRecordsTextBinding
import com.evsatro.base.BaseViewBindActivity

/**
 * How to save one's own receipt QR code to the phone, for WeChat (extra type "1") or Alipay ("2").
 */
class SaveQRCodeActivity : BaseViewBindActivity<ActivityRecordsTextBinding>() {

    override fun getViewBinding(inflater: LayoutInflater) = ActivityRecordsTextBinding.inflate(inflater)

    override fun initView() {
        val wechat = intent.getStringExtra("type") == "1"
        binding.head.tvTitle.text = if (wechat) "保存微信收款码" else "保存支付宝收款码"
        binding.head.btnBack.setOnClickListener { finish() }
        binding.tvText.text = if (wechat)
            "1. 打开微信，点击「我」→「服务」→「收付款」\n2. 点击「二维码收款」\n3. 点击「保存收款码」，收款码即保存到相册\n4. 回到收款设置，点击「上传收款码」选择该图片"
        else
            "1. 打开支付宝，点击首页「收钱」\n2. 点击「保存图片」，收款码即保存到相册\n3. 回到收款设置，点击「上传收款码」选择该图片"
    }
}
