/*
 * Walks the courier through putting one order's meal into a cupboard box. fetchData loads the
 * nearby cupboards into cupboards with one radio button each, keyed by list index. Picking a
 * cupboard fills the size buttons via showSizes, keyed by box size. putMeal sends the chosen
 * cupboard and size, and the returned cupboard order id drives checkOpen, which polls on handler
 * every 3 s. onDestroy drops queued polls and cancels requests tagged with this class, so polling
 * stops with the screen.
 */
package com.evsatro.normalMode.activities

import android.os.Handler
import android.os.Looper
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evsatro.base.sendJson
import com.example.runfastpeisong.R
import com.evsatro.base.BaseActivity
import com.evsatro.event.MainRefreshEvent
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils
import com.evsatro.util.EventBus
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder
import okhttp3.Call

/**
 * Puts an order's meal into a cupboard for the customer (extras orderId, customerTel): the
 * courier picks a cupboard and a free box size of it (LIST_CUPBOARD_BOX), the box is opened
 * (PUT_CUPBOARD_MEAL), and every 3 s the screen asks whether it is open (GET_OPEN_BOX_RESULT);
 * once it is, the lists reload and the screen closes; after a minute without it, it gives up.
 */
class SaveMealActivity : BaseActivity() {
    private var orderId = ""
    private var customerTel = ""
    private var cupboards = JSONArray()
    private lateinit var rgCupboard: RadioGroup
    private lateinit var rgSize: RadioGroup
    private val handler = Handler(Looper.getMainLooper())

    override fun initView() {
        setContentView(R.layout.activity_save_meal)
        findViewById<TextView>(R.id.tv_title).text = "存餐入柜"
        findViewById<android.view.View>(R.id.btn_back).setOnClickListener { finish() }
        rgCupboard = findViewById(R.id.rg_cupboard)
        rgSize = findViewById(R.id.rg_size)
        // The checked id is the index given in fetchData, so it reads straight back into
        // cupboards.
        rgCupboard.setOnCheckedChangeListener { _, id -> showSizes(cupboards.getJSONObject(id)) }
        findViewById<android.view.View>(R.id.btn_confirm).setOnClickListener { putMeal() }
    }

    override fun initVariables() {
        orderId = intent.getStringExtra("orderId") ?: ""
        customerTel = intent.getStringExtra("customerTel") ?: ""
        findViewById<TextView>(R.id.tv_customer_tel).text = "顾客电话：$customerTel"
    }

    override fun fetchData() {
        send(OkHttpUtils.get().url(UrlConstants.LIST_CUPBOARD_BOX).addParams("order_id", orderId)) { res ->
            cupboards = res.getJSONArray("data") ?: JSONArray()
            if (cupboards.isEmpty()) CommonUtils.toast("附近没有可用的餐柜")
            cupboards.forEachIndexed { i, c ->
                val cupboard = c as JSONObject
                rgCupboard.addView(RadioButton(this).apply {
                    // Ids are list positions from 0, so a checkedRadioButtonId below 0 in putMeal
                    // means nothing is chosen.
                    id = i
                    text = "${cupboard.getString("cupboard_name")}（${cupboard.getString("address")}）"
                })
            }
        }
    }

    private fun showSizes(cupboard: JSONObject) {
        // Cleared first so switching cupboards does not pile up the previous cupboard's sizes.
        rgSize.removeAllViews()
        cupboard.getJSONArray("boxes").forEach { b ->
            val box = b as JSONObject
            rgSize.addView(RadioButton(this).apply {
                // The size value doubles as the button id and is sent as box_size. Sizes with no
                // free box stay visible but cannot be picked.
                id = box.getIntValue("size")
                text = "${box.getString("name")}（空闲${box.getIntValue("free_num")}个）"
                isEnabled = box.getIntValue("free_num") > 0
            })
        }
    }

    private fun putMeal() {
        if (rgCupboard.checkedRadioButtonId < 0 || rgSize.checkedRadioButtonId < 0) {
            CommonUtils.toast("请选择餐柜和格口")
            return
        }
        val cupboard = cupboards.getJSONObject(rgCupboard.checkedRadioButtonId)
        send(
            OkHttpUtils.post().url(UrlConstants.PUT_CUPBOARD_MEAL)
                .addParams("order_id", orderId)
                .addParams("cupboard_id", cupboard.getString("cupboard_id"))
                .addParams("box_size", rgSize.checkedRadioButtonId.toString())
                .addParams("customer_tel", customerTel)
        ) { res -> checkOpen(res.getJSONObject("data").getString("cupboard_order_id")) }
    }

    private fun checkOpen(cupboardOrderId: String, polls: Int = 0) {
        // A door that has not reported open within a minute (20 polls) is given up, as the list's
        // cupboard poll gives up
        if (polls >= 20) {
            dismissProgressDialog()
            CommonUtils.toast("开柜超时，请稍后重试")
            return
        }
        // Shown on every poll so the dialog stays up across the 3 s waits until success or the
        // timeout dismisses it.
        showProgressDialog()
        OkHttpUtils.post().url(UrlConstants.GET_OPEN_BOX_RESULT).headers(CommonUtils.getHeader())
            .addParams("cupboard_order_id", cupboardOrderId)
            .tag(SaveMealActivity::class.java)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    // Network errors retry like a not-yet-open reply and count toward the same
                    // 20-poll limit.
                    handler.postDelayed({ checkOpen(cupboardOrderId, polls + 1) }, 3000)
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    // A null response gives null, which is not 200, so it is retried like any
                    // other code.
                    if (response?.getIntValue("code") == 200) {
                        dismissProgressDialog()
                        CommonUtils.toast("柜门已打开，请放入餐品后关好柜门")
                        EventBus.getInstance().post(MainRefreshEvent())
                        finish()
                    } else if (!isFinishing) {
                        handler.postDelayed({ checkOpen(cupboardOrderId, polls + 1) }, 3000)
                    }
                }
            })
    }

    private fun send(builder: OkHttpRequestBuilder<*>, success: (JSONObject) -> Unit) {
        showProgressDialog()
        // The tag is the one onDestroy cancels, and dismissProgressDialog is handed over as a
        // callback so the dialog shown above can be closed.
        builder.sendJson(SaveMealActivity::class.java, ::dismissProgressDialog, success = success)
    }

    override fun onDestroy() {
        // Queued polls are removed before the requests are cancelled, so a delayed checkOpen
        // cannot start a new request afterwards.
        handler.removeCallbacksAndMessages(null)
        OkHttpUtils.getInstance().cancelTag(SaveMealActivity::class.java)
        super.onDestroy()
    }
}
