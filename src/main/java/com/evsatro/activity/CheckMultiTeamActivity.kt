package com.evsatro.activity

import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityCheckMultiTeamBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.model.User
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.util.CommonUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.dp2px

/**
 * The team choice after a login of a courier in several teams: the teams of
 * GET_COURIER_RELATE_TEAMS; a tap switches to that team (SWITCH_TEAM) and opens the main screen.
 */
class CheckMultiTeamActivity : BaseViewBindActivity<ActivityCheckMultiTeamBinding>() {
    override fun getViewBinding(inflater: LayoutInflater) = ActivityCheckMultiTeamBinding.inflate(inflater)

    override fun initView() {
        binding.head.tvTitle.text = "选择配送商"
        binding.head.btnBack.setOnClickListener { finish() }
        showProgressDialog()
        doHttp(GET_TEAMS, HttpMethod.GET, UrlConstants.GET_COURIER_RELATE_TEAMS, null, CheckMultiTeamActivity::class.java)
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        dismissProgressDialog()
        if (res == null) return CommonUtils.toast("网络异常")
        if (res.getIntValue("code") != 200) return CommonUtils.toast(res.getString("message"))
        if (flag == GET_TEAMS) {
            val current = GlobalVariables.user?.team_id
            for (team in res.getJSONArray("data").map { it as JSONObject }) {
                binding.llTeams.addView(TextView(this).apply {
                    val mark = if (team.getString("team_id") == current) "（当前）" else ""
                    text = "${team.getString("team_name")}$mark\n${team.getString("team_tel")}"
                    textSize = 16f
                    setTextColor(getColor(R.color.color_333333))
                    setBackgroundResource(R.drawable.bg_corner_5dp_f9f9f9)
                    val p = dp2px(16)
                    setPadding(p, p, p, p)
                    setOnClickListener { switchTeam(team.getString("team_id")) }
                })
            }
        } else {
            GlobalVariables.user = JSON.parseObject(res.getString("data"), User::class.java)
            SharedPreferenceUtil.putString("user", res.getString("data"))
            startActivity(Intent(this, NormalModeActivity::class.java))
            finish()
        }
    }

    private fun switchTeam(teamId: String) {
        showProgressDialog()
        doHttp(SWITCH, HttpMethod.POST, UrlConstants.SWITCH_TEAM, mapOf("team_id" to teamId), CheckMultiTeamActivity::class.java)
    }

    private companion object {
        const val GET_TEAMS = 1
        const val SWITCH = 2
    }
}
