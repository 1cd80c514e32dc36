package com.evsatro.activity

import com.alibaba.fastjson.JSONObject
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils

/**
 * 合作团队: the teams near the courier (GET_NEAR_TEAM, each marked when the courier is in it); a tap on
 * another team applies to join it (SELECT_TEAM).
 */
class CooperationTeamActivity : MineListActivity() {
    override val screenTitle = "合作团队"

    override fun start(): Unit = call(HttpMethod.GET, UrlConstants.GET_NEAR_TEAM, null) { res ->
        val teams = res.getJSONArray("data").map { it as JSONObject }
        rows(teams.map {
            val mark = if (it.getIntValue("is_join") == 1) "（已加入）" else ""
            "${it.getString("team_name")}$mark\n${it.getString("team_tel")}"
        }) { i ->
            val team = teams[i]
            if (team.getIntValue("is_join") == 1) return@rows CommonUtils.toast("您已加入该团队")
            confirm("确认申请加入${team.getString("team_name")}？") {
                call(HttpMethod.POST, UrlConstants.SELECT_TEAM, mapOf("team_id" to team.getString("team_id"))) {
                    CommonUtils.toast("已加入${team.getString("team_name")}")
                    start()
                }
            }
        }
    }
}
