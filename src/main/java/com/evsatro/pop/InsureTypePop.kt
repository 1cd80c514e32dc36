package com.evsatro.pop

import android.content.Context

/** What InsureTypePop offers; type "type_buy_insure" asks for the insurance not yet bought. */
class BuyInsureTypeBean(
    val context: Context,
    val type: String,
    val onBuy: () -> Unit,
    val onDismiss: () -> Unit
)

/** The daily insurance reminder: 去购买 runs onBuy, 暂不购买 onDismiss; both close it. */
class InsureTypePop(private val bean: BuyInsureTypeBean) {
    fun show() = CommonTipsPop(
        bean.context, "投保提醒", "您还未购买配送保障，为了您的配送安全，请购买后再接单",
        false, false, "去购买", "暂不购买",
        { it?.dismiss(); bean.onBuy() },
        { it?.dismiss(); bean.onDismiss() }
    ).show()
}
