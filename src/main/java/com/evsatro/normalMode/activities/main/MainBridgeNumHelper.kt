package com.evsatro.normalMode.activities.main

import com.alibaba.fastjson.JSONObject
import com.evsatro.event.MainMarkNumEvent

/**
 * The badge counts that an order list or order action reply carries in its data
 * (new_order_count, group_order_count, wait_order_count, send_order_count, over_order_count); a
 * count the reply lacks stays null, so its badge keeps its value.
 */
fun createMainMarkNumEventBean(data: JSONObject?): MainMarkNumEvent = MainMarkNumEvent(
    data?.getString("new_order_count"),
    data?.getString("group_order_count"),
    data?.getString("wait_order_count"),
    data?.getString("send_order_count"),
    data?.getString("over_order_count")
)
