package com.evsatro.activity

import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityRecordsListBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.model.RewardPunishLog
import com.evsatro.util.colorResources
import com.evsatro.util.dp2px

/**
 * 奖惩中心: the courier's reward and punishment log, newest first, under a row that opens the
 * team's reward and punishment rules.
 */
class RewardPunishCenterActivity : BaseViewBindActivity<ActivityRecordsListBinding>() {

    override fun getViewBinding(inflater: LayoutInflater) = ActivityRecordsListBinding.inflate(inflater)

    override fun initView() {
        binding.head.tvTitle.text = "奖惩中心"
        binding.head.btnBack.setOnClickListener { finish() }
        binding.lvList.addHeaderView(TextView(this).apply {
            text = "查看奖惩规则 >"
            setTextColor(colorResources(R.color.main))
            setPadding(dp2px(16), dp2px(12), dp2px(16), dp2px(12))
            setOnClickListener { startActivity(Intent(this@RewardPunishCenterActivity, RewardPunishRuleActivity::class.java)) }
        })
        doHttp(0, HttpMethod.GET, UrlConstants.LIST_REWARD_PUNISH_LOGS, null, RewardPunishCenterActivity::class.java)
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        binding.showRows(res) {
            val log = it.toJavaObject(RewardPunishLog::class.java)
            "${log.category_desc}  ${log.type_desc} ${log.money}元\n${log.desc}\n${log.create_time}"
        }
    }
}
