/*
 * Fetches the courier's appeals once and shows each one as a three-line row: team and status, then
 * reason, then creation time. No click handler is given, so the rows only display.
 */
package com.evsatro.activity

import com.alibaba.fastjson.JSONObject
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants

/** 我的申诉: the courier's appeals to teams and how each stands (GET_TEAM_JOIN_APPEAL). */
class MyAppealActivity : MineListActivity() {
    override val screenTitle = "我的申诉"

    /**
     * An empty data array gives no rows, so rows() shows the empty text. A null field prints as
     * "null" in the string template.
     */
    override fun start() = call(HttpMethod.GET, UrlConstants.GET_TEAM_JOIN_APPEAL, null) { res ->
        rows(res.getJSONArray("data").map { it as JSONObject }.map {
            "${it.getString("team_name")}    ${it.getString("status_desc")}\n${it.getString("reason")}\n${it.getString("create_time")}"
        })
    }
}
