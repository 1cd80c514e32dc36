package com.evsatro.views

import android.app.Activity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.example.runfastpeisong.R
import com.evsatro.model.PopupType
import com.evsatro.model.RankReward
import com.evsatro.model.TeamActivityModel
import com.evsatro.util.colorResources
import com.evsatro.util.dp2px
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet listing an activity's ranking (MyRANK: the courier's own entry first) or its
 * ranking rewards (MONEY in yuan, OTHER in goods); a row with a goods image hands the image to
 * onImage.
 */
class RewardBottomSheetDialog(
    private val activity: Activity,
    private val type: PopupType,
    private val model: TeamActivityModel,
    private val onImage: (String) -> Unit
) {

    fun show() {
        val dialog = BottomSheetDialog(activity)
        val list = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.white)
            setPadding(dp2px(16), dp2px(12), dp2px(16), dp2px(24))
        }
        list.addView(row(if (type == PopupType.MyRANK) "我的排名" else "排名奖励"))
        val items = (if (type == PopupType.MyRANK) model.rankRewardList else model.rankRewardRule).orEmpty()
        items.forEachIndexed { index, item ->
            val rank = if (item.rank == "0") "无排名" else "第${item.rank}名"
            val who = if (type == PopupType.MyRANK && index == 0) "我：" else ""
            list.addView(row("$who$rank  ${reward(item)}").apply {
                val image = item.rewardOtherImage
                if (!image.isNullOrEmpty()) setOnClickListener { onImage(image) }
            })
        }
        if (items.isEmpty()) list.addView(row("暂无数据"))
        dialog.setContentView(ScrollView(activity).apply { addView(list) })
        dialog.show()
    }

    private fun reward(item: RankReward) =
        if (type == PopupType.OTHER || item.rewardMoney.isNullOrEmpty()) "奖品：${item.rewardOther ?: ""}"
        else "奖励：${item.rewardMoney}元"

    private fun row(text: String) = TextView(activity).apply {
        this.text = text
        setTextColor(colorResources(R.color.color_333333))
        setPadding(0, dp2px(8), 0, dp2px(8))
    }
}
