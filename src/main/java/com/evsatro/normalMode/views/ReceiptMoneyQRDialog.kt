/*
 * Shows the amount to collect and a payment QR code fetched for order_id, then polls the payment
 * status until the server reports it paid. The same post helper sends both requests, and it only
 * passes the data object on for a code 200 answer. Each unpaid answer schedules the next check on
 * the main-thread handler. The handler runs one Runnable, check, which onDestroyView removes, so
 * no check runs after the view is gone.
 */
package com.evsatro.normalMode.views

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.example.runfastpeisong.R
import com.evsatro.base.BaseDialogFragment
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/**
 * The payment QR code of an order whose merchant fee the customer pays at the door
 * (GET_PAY_CODE_IMG); every 3 s it asks whether the customer has paid
 * (CHECK_PAY_CODE_IMG_PAY_STATUS) and, once paid, closes and runs onPaySuccess.
 */
class ReceiptMoneyQRDialog : BaseDialogFragment() {
    /**
     * Set through setOnPaySuccess before showing. It is invoked after dismiss, once per paid
     * answer.
     */
    private var onPaySuccess: (() -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance is kept so removeCallbacks can cancel exactly the pending check.
     */
    private val check = Runnable { checkPayStatus() }
    /**
     * Filled from the arguments in initVariables and sent with every request, so it must be set
     * before fetchData posts.
     */
    private var orderId = ""

    fun setOnPaySuccess(onPaySuccess: () -> Unit) {
        this.onPaySuccess = onPaySuccess
    }

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        view = inflater.inflate(R.layout.dialog_receipt_money_qr, container, false)
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
    }

    override fun initVariables() {
        orderId = requireArguments().getString("order_id") ?: ""
        // The price argument is shown as given, after "￥". A missing value shows as "￥null".
        view.findViewById<TextView>(R.id.tv_price).text = "￥" + requireArguments().getString("order_price")
    }

    override fun fetchData() {
        post(UrlConstants.GET_PAY_CODE_IMG) { data ->
            Glide.with(this).load(data.getString("img_url")).into(view.findViewById(R.id.iv_qr))
            // The first status check runs 3 s after the QR answer arrives.
            handler.postDelayed(check, 3000)
        }
    }

    private fun checkPayStatus() {
        post(UrlConstants.CHECK_PAY_CODE_IMG_PAY_STATUS) { data ->
            if (data.getIntValue("pay_status") == 1) {
                CommonUtils.toast("收款成功")
                dismiss()
                onPaySuccess?.invoke()
            } else {
                // The next check runs 3 s after this answer, so checks are spaced by 3 s plus the
                // request time. Errors and non-200 answers never reach here, so they schedule
                // nothing.
                handler.postDelayed(check, 3000)
            }
        }
    }

    private fun post(url: String, success: (JSONObject) -> Unit) {
        OkHttpUtils.post().url(url).headers(CommonUtils.getHeader())
            .tag(ReceiptMoneyQRDialog::class.java)
            .addParams("order_id", orderId)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    // Answers that arrive after the fragment is detached are dropped, so no view
                    // or dismiss is touched then.
                    if (!isAdded) return
                    if (response?.getIntValue("code") == 200) success(response.getJSONObject("data"))
                    else CommonUtils.toast(response?.getString("message") ?: "网络异常")
                }
            })
    }

    override fun onDestroyView() {
        // Cancels a pending check before the view is destroyed.
        handler.removeCallbacks(check)
        super.onDestroyView()
    }

    companion object {
        /** Reads "order_id" and "order_price" (the amount to collect). */
        fun newInstance(args: Bundle) = ReceiptMoneyQRDialog().apply { arguments = args }
    }
}
