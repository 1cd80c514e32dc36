package com.evsatro.views

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.DialogDepositBinding
import com.evsatro.base.BaseDialogFragment
import com.evsatro.base.sendJson
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils
import com.evsatro.util.throttleClicks
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/**
 * The deposit gate: the work state cannot change until the deposit is paid. Shows the amount
 * (GET_DEPOSIT); 去缴纳 opens the payment page (GET_APP_PAY_URL).
 */
class DepositDialog : BaseDialogFragment() {
    private var binding: DialogDepositBinding? = null

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = DialogDepositBinding.inflate(inflater, container, false)
        view = binding!!.root
        binding!!.tvContent.text = "您还未缴纳${depositName()}，缴纳后才能切换工作状态"
        binding!!.tvCancel.setOnClickListener { dismiss() }
        binding!!.tvPay.throttleClicks { getPayUrl() }
    }

    override fun initVariables() {}

    override fun fetchData() {
        OkHttpUtils.get().url(UrlConstants.GET_DEPOSIT).headers(CommonUtils.getHeader()).build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {}

                override fun onResponse(response: JSONObject?, id: Int) {
                    val data = response?.getJSONObject("data") ?: return
                    if (response.getIntValue("code") == 200 && data.getIntValue("status") == 0) {
                        binding?.tvContent?.text =
                            "您还未缴纳${depositName()}（${data.getString("deposit")}元），缴纳后才能切换工作状态"
                    }
                }
            })
    }

    private fun depositName() = GlobalVariables.user?.deposit_name?.takeIf { it.isNotEmpty() } ?: "押金"

    private fun getPayUrl() {
        showProgressDialog()
        OkHttpUtils.get().url(UrlConstants.GET_APP_PAY_URL).sendJson(null, ::dismissProgressDialog) { response ->
            val url = response.getJSONObject("data")?.getString("pay_url") ?: return@sendJson
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                dismiss()
            } catch (e: Exception) {
                CommonUtils.toast("打开支付页面失败")
            }
        }
    }
}
