package com.evsatro.activity

import android.content.Intent

/** 下单设置: the order list settings, the group grab-order list style and the order note display. */
class OrderSettingActivity : MineListActivity() {
    override val screenTitle = "下单设置"

    override fun start() = rows(listOf("群抢单列表样式", "订单备注设置")) {
        val target = if (it == 0) SetGroupListStyleActivity::class.java else ShowOrderNoteSettingActivity::class.java
        startActivity(Intent(this, target))
    }
}
