package com.evsatro.activity

import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants

/** 配送统计: the courier's finished orders and income by period (GET_ORDER_STAT). */
class SendStatisticsActivity : MineListActivity() {
    override val screenTitle = "配送统计"

    override fun start() = call(HttpMethod.GET, UrlConstants.GET_ORDER_STAT, null) { res ->
        rows(res.getJSONArray("data").map { it as com.alibaba.fastjson.JSONObject }
            .map { "${it.getString("title")}：${it.getString("order_num")}单    收入￥${it.getString("money")}" })
    }
}
