package com.evsatro.activity

import android.text.InputType
import android.widget.EditText
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils

/** 自主录单: the courier enters an order himself (CREATE_ORDER); it joins his orders to pick up. */
class SelfEntryActivity : MineListActivity() {
    override val screenTitle = "自主录单"
    private val fields = linkedMapOf(
        "get_name" to "取货点名称", "get_address" to "取货地址", "customer_tel" to "顾客电话",
        "customer_address" to "收货地址", "order_price" to "订单金额"
    )
    private val inputs by lazy {
        fields.mapValues { (key, hint) ->
            EditText(this).apply {
                this.hint = hint
                if (key == "customer_tel") inputType = InputType.TYPE_CLASS_PHONE
                if (key == "order_price") inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
        }
    }

    override fun start() {
        inputs.values.forEach { binding.llList.addView(it) }
        action("提交") {
            val params = inputs.mapValues { it.value.text.toString().trim() }
            val missing = params.entries.firstOrNull { it.value.isEmpty() }
            if (missing != null) return@action CommonUtils.toast("请输入${fields[missing.key]}")
            call(HttpMethod.POST, UrlConstants.CREATE_ORDER, params) {
                CommonUtils.toast("录单成功")
                finish()
            }
        }
    }
}
