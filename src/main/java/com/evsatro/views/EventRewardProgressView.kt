/*
 * Builds a vertical list of reward-stage rows in one of two modes. renderOutsideView inflates one
 * block per stage group, shows the group's time range and passes its stages to a nested view's
 * renderInsideView. renderInsideView inflates one row per stage, showing the reward, the progress
 * count and whether the order target is met. Both modes first clear the shared root layout, so
 * each call replaces the rows shown before.
 */
package com.evsatro.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.EventRewradProressInSideItemBinding
import com.example.runfastpeisong.databinding.EventRewradProressOutSideItemBinding
import com.evsatro.model.RewardStage
import com.evsatro.model.RewardStageData
import com.evsatro.util.colorResources
import com.evsatro.util.dp2px
import com.evsatro.util.throttleClicks

/**
 * 活动进度
 *
 */
class EventRewardProgressView constructor(private val context: Context, attrs: AttributeSet) :
	FrameLayout(context, attrs) {

	private val linearLayoutRoot: LinearLayout = LinearLayout(context)
	private val params = LinearLayout.LayoutParams(
		LayoutParams.MATCH_PARENT,
		LayoutParams.WRAP_CONTENT
	)

	/**
	 * The root is attached only here; the render methods change only its children, background and
	 * padding.
	 */
	init {
		linearLayoutRoot.layoutParams = params
		linearLayoutRoot.orientation = LinearLayout.VERTICAL
		addView(
			linearLayoutRoot, params
		)
	}

	/**
	 * 多个 活动
	 */
	fun renderOutsideView(
		list: List<RewardStageData>,
		rewardWay: String,
		showBigImageDialog: (RewardStage) -> Unit = {}
	) {
		linearLayoutRoot.removeAllViews()
		list.forEachIndexed { index, rewardStageData ->
			val binding = EventRewradProressOutSideItemBinding.inflate(
				LayoutInflater.from(context),
				this,
				false
			)
			binding.itemRoot.setPadding(0, dp2px(15), 0, 0)
			// A null or empty start or end hides the time line. Only when both are present is the
			// range shown and the nested list pushed down 10dp.
			if (rewardStageData.startTime == null || rewardStageData.endTime == null||
				rewardStageData.startTime=="" || rewardStageData.endTime==""){
				binding.tvTime.visibility=View.GONE
			}else{
				binding.tvTime.text = rewardStageData.startTime + " - " + rewardStageData.endTime
				//有活动时间 顶部边距加大
				binding.eventRewardProgressView.setPadding(0,  dp2px(10),0, 0)
			}
			// A missing stage list becomes an empty one, so the nested view shows no rows. A click
			// on any nested image is passed up to this caller's callback.
			binding.eventRewardProgressView.renderInsideView(rewardStageData.list?:emptyList(),rewardWay){
				showBigImageDialog.invoke(it)
			}
			linearLayoutRoot.addView(binding.root)
		}
	}

	/**
	 * 单个 活动
	 */
	fun renderInsideView(
		list: List<RewardStage>,
		rewardWay: String,
		showBigImageDialog: (RewardStage) -> Unit = {}
	) {
		// Only this mode sets the card background and padding on the root.
		this.linearLayoutRoot.setBackgroundResource(R.drawable.bg_corner_5dp_f9f9f9)
		this.linearLayoutRoot.setPadding(
			dp2px(10),
			dp2px(15),
			dp2px(10),
			dp2px(10)
		)
		linearLayoutRoot.removeAllViews()
		list.forEachIndexed { index, rewardStage ->
			val binding = EventRewradProressInSideItemBinding.inflate(
				LayoutInflater.from(context),
				this,
				false
			)
			// The last row hides its dash separator, so the list ends without a trailing line.
			if (index==list.lastIndex){
				binding.dashView.visibility=View.GONE
			}
			binding.stageReward.setText(with(StringBuilder()) {
				// A rewardWay of "1" shows rewardMoney followed by 元. Any other value shows
				// rewardOther instead.
				if (rewardWay == "1") {//货币
					append("阶段奖励：")
					append("${rewardStage.rewardMoney}")
					append("元")
				} else {//实物
					append("阶段奖励：")
					append("${rewardStage.rewardOther}")
				}
			})
			// The image area is shown only for rewardWay "2". The block below tests this
			// visibility instead of repeating the comparison.
			binding.otherRoot.visibility = if (rewardWay == "2") View.VISIBLE else View.GONE
			if (binding.otherRoot.visibility == View.VISIBLE) {
				// Exceptions thrown while starting the image load are printed and swallowed, so
				// the rest of the rows still render.
				try {
					Glide.with(binding.otherRoot.context)
						.load(rewardStage.rewardOtherImage)
						.placeholder(R.drawable.icon_no_merchandise_60)
						.into(binding.otherImage)
				} catch (e: Exception) {
					e.printStackTrace()
				}
				binding.otherRoot.throttleClicks {
					showBigImageDialog.invoke(rewardStage)
				}
			}
			binding.stageProgress.text = "${rewardStage.overOrderNum}/${rewardStage.orderNum}"
			// A stage counts as met once overOrderNum reaches orderNum. For example, 5/5 or 6/5
			// turn all three texts green, while 4/5 keeps the default colours.
			binding.completionStatus.text = if (rewardStage.overOrderNum >= rewardStage.orderNum) {
				binding.stageReward.setTextColor(R.color.green_text.colorResources())
				binding.stageProgress.setTextColor(R.color.green_text.colorResources())
				binding.completionStatus.setTextColor(R.color.green_text.colorResources())

				"已达标"
			} else {
				"未达标"
			}
			// The status colour is set again after the text. Only this line gives the unmet case
			// its 333333 colour.
			binding.completionStatus.setTextColor(
				if ((rewardStage.overOrderNum >= rewardStage.orderNum)) R.color.green_text.colorResources(
				) else R.color.color_333333.colorResources(
				)
			)
			linearLayoutRoot.addView(binding.root)
		}
	}
}
