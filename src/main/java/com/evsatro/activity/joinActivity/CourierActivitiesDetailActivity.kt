/*
 * Shows the detail screen for one courier activity. It reads an id and a type flag from the
 * launching intent, loads the activity through CourierActivitiesViewModel, fills the layout from
 * the result and starts a countdown to its end time that ticks once a second. Joining goes through
 * the same view model, reloads the detail and stores the joined id in refreshId. Both the header
 * back button and system back return that id with RESULT_OK. The countdown subscription lives in
 * countDownDisposable, which is replaced on each reload and disposed when the end time passes or
 * the screen is destroyed.
 */
package com.evsatro.activity.joinActivity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityCourierActivitiesDetailBinding
import com.google.gson.reflect.TypeToken
import com.evsatro.base.BaseActivity
import com.evsatro.center.dialog.BigImageDialogFragment
import com.evsatro.model.ActivityItem
import com.evsatro.model.PopupType
import com.evsatro.model.RewardStageData
import com.evsatro.model.TeamActivityModel
import com.evsatro.pop.ActivityRulePop
import com.evsatro.util.colorResources
import com.evsatro.util.convertTimestampToString
import com.evsatro.util.ImgCacheUtil
import com.evsatro.util.throttleClicks
import com.evsatro.views.RewardBottomSheetDialog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CourierActivitiesDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in onSubscribe. It is disposed before a new countdown starts, when the end time passes,
     * and in onDestroy.
     */
    private var countDownDisposable: Disposable? = null
    /**
     * Last item passed to bindView. goJoin reads its id and falls back to "0" if no detail has
     * loaded yet.
     */
    private var info: ActivityItem? = null
    private val viewModel: CourierActivitiesViewModel by viewModels()

    private val binding by lazy { ActivityCourierActivitiesDetailBinding.inflate(layoutInflater) }

    /**
     * Stays "0" when the intent has no "id" extra.
     */
    private var activityId = "0"
    /**
     * Read from the intent extra "type" with a default of 1. Only the join-time row uses it.
     */
    private var type = 1
    /**
     * Stays "0" until a join succeeds. goBack returns it as the "id" extra.
     */
    private var refreshId = "0"

    /**
     * Sends system back through goBack so the result is set before the screen finishes.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            goBack()
        }
    }

    override fun initView() {
        // This is the first access to the lazy binding, so the layout is inflated here, before
        // setContentView attaches its root.
        binding.head.btnBack.setOnClickListener(this)
        binding.head.tvTitle.text = "活动详情"
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun initVariables() {

    }

    override fun fetchData() {
        activityId = intent.getStringExtra("id")?:"0"
        type = intent.getIntExtra("type", 1)
        getInfo()
    }

    private fun getInfo() {
        // The failure callback is empty, so a failed load leaves the screen as it was. On success
        // the views are bound and the countdown restarts.
        viewModel.getActivityInfo(activityId, {
        }) {
            bindView(it)
            countDownTime(it.endTime)
        }
    }

    /**
     * endTime is read as epoch seconds because it is compared with currentTimeMillis / 1000. A
     * non-numeric value makes toLong throw, the catch below handles it, and no countdown runs.
     */
    private fun countDownTime(endTime: String) {
        try {
            // Disposing first keeps a reload after joining from leaving two timers writing to the
            // same views.
            countDownDisposable?.dispose()
            var endTimestamp = endTime.toLong()
            // An initial delay of 0 fills the countdown text at once instead of after one second.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        countDownDisposable = d
                    }


                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(aLong: Long) {
                        var now = System.currentTimeMillis() / 1000
                        // Example: duration 93784 gives 93784 / 86400 = 1 day with 7384 left,
                        // which is 2 hours with 184 left, which is 3 minutes and 4 seconds, so
                        // 1天2时3分4秒.
                        var duration = endTimestamp - now

                        // A duration of exactly 0 still prints all zeros. The status only switches
                        // to ended on the first tick after that.
                        if (duration >= 0) {
                            // Remaining seconds shown as days, hours, minutes and seconds
                            binding.tvCountDown.text =
                                "${duration / (24 * 60 * 60)}天${duration % (24 * 60 * 60) / (60 * 60)}时${duration % (60 * 60) / 60}分${duration % 60}秒"
                        } else {
                            binding.tvStatus.text = "已结束"
                            binding.tvStatus.setTextColor(colorResources(R.color.color_666666))
                            countDownDisposable?.dispose()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The failure callback dismisses the progress dialog. The success callback reloads the detail
     * and records the joined id.
     */
    private fun goJoin(){
        showProgressDialog()
        viewModel.goJoinActivity(info?.id?:"0",{
            dismissProgressDialog()
        },{
            getInfo()
            // The id is taken from the info currently bound, the same value used for the join
            // call.
            refreshId = info?.id?:"0"
        })
    }

    private fun bindView(activityItem: ActivityItem) {
        info = activityItem

        binding.llRankingRewards.visibility = if (activityItem.rankRewardStatus == "1") View.VISIBLE else View.GONE
        // The my-ranking row and its divider appear for status "1" or "10", or for "9" when
        // isStart is "1".
        binding.llMyRankingRewards.visibility = if (activityItem.status == "1" || activityItem.status == "10" || (activityItem.status== "9" && activityItem.isStart=="1")) View.VISIBLE else View.GONE
        binding.lineRankingRewards.visibility = if (activityItem.status == "1" || activityItem.status == "10" || (activityItem.status== "9" && activityItem.isStart=="1")) View.VISIBLE else View.GONE

        var selfRankReward = activityItem.selfRankRewardInfo_2

            // A rank of "0" shows 无排名. Any other rank is formatted, so "3" shows 第3名.
            if (selfRankReward.rank == "0") {
                binding.tvMyRankingRewards.text = "无排名"
            } else {
                binding.tvMyRankingRewards.text = String.format("第%s名", selfRankReward.rank)
            }
            // The listener captures this activityItem, and each bindView call sets it again, so
            // after a reload it uses the new data.
            binding.llMyRankingRewards.throttleClicks {
                // Builds a copy of the rank list with the courier's own reward entry added at
                // index 0, so activityItem.rankRewardList_2 is left unchanged.
                RewardBottomSheetDialog(
                    this@CourierActivitiesDetailActivity,
                    PopupType.MyRANK,
                    TeamActivityModel(
                        rankRewardList = ArrayList(activityItem.rankRewardList_2).apply { add(0,activityItem.selfRankRewardInfo_2) }
                    )
                ) {
                    BigImageDialogFragment.newInstance(it)
                        .show(supportFragmentManager, "BigImageDialog")
                }.show()

            }


            binding.llRankingRewardsRule.throttleClicks {
                // The rule popup uses MONEY when rankRewardType is "1" and OTHER otherwise.
                // Tapping an image in it opens it in BigImageDialogFragment.
                RewardBottomSheetDialog(
                    this@CourierActivitiesDetailActivity,
                    if (activityItem.rankRewardType == "1") PopupType.MONEY else PopupType.OTHER,
                    TeamActivityModel(
                        rankRewardRule = activityItem.rankRewardRule_2
                    )
                ) {
                    BigImageDialogFragment.newInstance(it)
                        .show(supportFragmentManager, "BigImageDialog")
                }.show()
            }

            // The join button shows only for status "2", and llStatus below is hidden for exactly
            // that status.
            binding.tvGoJoin.visibility = if (activityItem.status == "2") View.VISIBLE else View.GONE
            binding.tvGoJoin.throttleClicks {
                goJoin()
            }


        binding.llStatus.visibility =
            if (activityItem.status != "2") View.VISIBLE else View.GONE
        binding.llTimeRemaining.visibility =
            if (activityItem.status == "1") View.VISIBLE else View.GONE

        // rewardType "1" and "2" have labels. Any other value leaves the text empty.
        binding.tvType.text =
            if (activityItem.rewardType == "1") "活动类型：完单量奖励" else if (activityItem.rewardType == "2") "活动类型：时段完单量奖励" else ""
        // Codes without a branch, including "2", leave tvStatus with its previous text and colour.
        when (activityItem.status) {
            "1" -> {
                binding.tvStatus.text = "活动中"
                binding.tvStatus.setTextColor(colorResources(R.color.color_F89200))
            }

            "3" -> {
                binding.tvStatus.text = "待开始"
                binding.tvStatus.setTextColor(colorResources(R.color.color_00B578))
            }

            "4" -> {
                binding.tvStatus.text = "待报名"
                binding.tvStatus.setTextColor(colorResources(R.color.color_00B578))
            }

            "5" -> {
                binding.tvStatus.text = "团队驳回"
                binding.tvStatus.setTextColor(colorResources(R.color.color_FD2D41))
            }

            "9" -> {
                binding.tvStatus.text = "团队删除"
                binding.tvStatus.setTextColor(colorResources(R.color.color_FD2D41))
            }

            "10" -> {
                binding.tvStatus.text = "已结束"
                binding.tvStatus.setTextColor(colorResources(R.color.color_666666))
            }
        }

        binding.tvName.text = activityItem.activityName

        binding.tvJoinNum.text = "参与人数:${activityItem.joinNum}人"

        // The row shows only when both join times are non-zero and type is 1. The times below are
        // formatted either way.
        binding.llJoinTime.visibility =
            if (activityItem.joinStartTime != "0" && activityItem.joinEndTime != "0" && type == 1) View.VISIBLE else View.GONE
        var joinStartTime = convertTimestampToString(activityItem.joinStartTime, "yyyy-MM-dd HH:mm")
        var joinEndTime = convertTimestampToString(activityItem.joinEndTime, "yyyy-MM-dd HH:mm")
        binding.tvJoinTime.text = "$joinStartTime——$joinEndTime"

        var activityStartTime = convertTimestampToString(activityItem.startTime, "yyyy-MM-dd HH:mm")
        var activityEndTime = convertTimestampToString(activityItem.endTime, "yyyy-MM-dd HH:mm")
        binding.tvActivityTime.text = "$activityStartTime——$activityEndTime"

        binding.tvRules.text = if (activityItem.rewardType == "1") "支持在一个进度条完成一个阶段获得一个奖励（送达时间不限制）" else "支持在每个时间段完成一个进度条获得一个奖励（骑手需要在团队设置的时间段完成活动则获得相应奖励）"

        binding.tvTips.throttleClicks {
            ActivityRulePop(this, activityItem.rewardType).show()
        }

        binding.tvInterpretation.text = activityItem.activityDesc

        // rewardRule holds a JSON list of RewardStageData. A parse failure is swallowed, so the
        // progress view is simply not rendered.
        if (activityItem.rewardRule.isNotEmpty()) {
            try {
                // This local type shadows the type field inside this block only.
                val type = object : TypeToken<List<RewardStageData>>() {}.type
                val stageRewardList: List<RewardStageData> = ImgCacheUtil.gson.fromJson(activityItem.rewardRule, type)
                binding.eventRewardProgressView.renderOutsideView(stageRewardList, activityItem.rewardWay) {
                    BigImageDialogFragment.newInstance(it.rewardOtherImage)
                        .show(supportFragmentManager, "BigImageDialog")
                }
            } catch (e: Exception) {

            }
        }

    }


    /**
     * Every exit path, the header button and system back alike, returns RESULT_OK together with
     * refreshId.
     */
    private fun goBack() {
        val resultIntent = Intent().apply {
            putExtra("id",refreshId)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_back){
            goBack()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the interval so no tick touches views after the activity is destroyed.
        countDownDisposable?.dispose()
    }
}
