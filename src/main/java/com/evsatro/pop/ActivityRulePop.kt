package com.evsatro.pop

import android.content.Context

/**
 * Explains how an activity of the reward type ("1" order count, "2" order count per time period)
 * pays out.
 */
class ActivityRulePop(private val context: Context, private val rewardType: String?) {

    fun show() {
        CommonTipsPop(
            context = context,
            title = "活动规则",
            message = if (rewardType == "2")
                "时段完单量奖励：活动期间每个时间段单独计算完单量，在该时间段内完成一个进度条的单量即获得该阶段奖励。"
            else
                "完单量奖励：活动期间累计完单量，每完成一个阶段的单量即获得该阶段奖励，送达时间不限。",
            leftTxt = "知道了",
            onLeftClick = { it?.dismiss() },
        ).show()
    }
}
