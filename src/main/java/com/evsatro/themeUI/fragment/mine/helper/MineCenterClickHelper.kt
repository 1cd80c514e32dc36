/*
 * The fragment creates one helper for its view, and the helper watches that view's lifecycle. On
 * each resume it first paints the cached GlobalVariables.user, then sends five independent GETs
 * whose answers fill views by id in any order, through text, and only while the view exists. The
 * GPS check's answer is also kept for the location pass-back screen. The click methods open
 * screens. Some first check flags on the cached user, and mode switches and logout wait for a
 * confirm dialog.
 */
package com.evsatro.themeUI.fragment.mine.helper

import com.evsatro.activity.AccountBalanceActivity
import com.evsatro.campus.activities.CampusMainActivity
import com.evsatro.checkManager.activity.CheckManagerListActivity
import com.evsatro.activity.CooperationTeamActivity
import com.evsatro.activity.joinActivity.CourierActivitiesListActivity
import com.evsatro.activity.DepositActivity
import com.evsatro.activity.FundsDetailsActivity
import com.evsatro.activity.HeatMapActivity
import com.evsatro.activity.web.InsuranceWebActivity
import com.evsatro.activity.LevelLeaderboardActivity
import com.evsatro.activity.LocationPassBackActivity
import com.evsatro.activity.MyAppealActivity
import com.evsatro.activity.historyOrder.NewHistoryOrderActivity
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.activity.PersonalInfoActivity
import com.evsatro.normalMode.activities.ReceivedGetOrderActivity
import com.evsatro.activity.RewardPunishCenterActivity
import com.evsatro.normalMode.activities.ScanGetOrdersActivity
import com.evsatro.activity.SelfEntryActivity
import com.evsatro.activity.SendStatisticsActivity
import com.evsatro.activity.SettingActivity
import com.evsatro.center.activity.early_warning.WarningNewActivity
import com.evsatro.activity.WebViewActivity
import com.evsatro.activity.WorkingScheduleActivity
import com.evsatro.activity.XinZhiJieSuanActivity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.evsatro.base.sendHttp
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.image.ImageLoader
import com.evsatro.model.MessageEvent
import com.evsatro.model.User
import com.evsatro.pop.VerifiedBottomPop
import com.evsatro.util.CommonUtils
import com.evsatro.util.SharedPreferenceUtil
import org.greenrobot.eventbus.EventBus

/**
 * The mine center of every theme: the click targets its fragment_mine_* binding calls, and on each
 * resume of the fragment its data, shown in the views of the same ids in every theme's layout: the
 * courier (GET_INFO), today's orders and income (GET_TODAY_MONEY_STAT), the balance (GET_BALANCE),
 * the online time (GET_ONLINE_TIME_STAT) and the location pass-back state (CHECK_COURIER_GPS_STATE).
 * The mode is NewMineCenterActivity's extra "mode": 0 normal, 1 campus.
 */
class MineCenterClickHelper(private val fragment: Fragment) : DefaultLifecycleObserver {
    /**
     * requireActivity throws once the fragment is detached, so this is read only on resume and on
     * clicks.
     */
    private val activity get() = fragment.requireActivity()
    /**
     * Read from the intent on each use; a missing extra counts as normal mode.
     */
    private val mode get() = activity.intent.getIntExtra("mode", 0)
    /**
     * Last CHECK_COURIER_GPS_STATE result; before the first answer, tagState is 0 and tagRemind is
     * null.
     */
    private var tagState = 0
    private var tagRemind: String? = null

    init {
        // made in the fragment's onCreateView, so it lives as long as that view
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * The cached user shows at once, and the GET_INFO answer repaints it.
     */
    override fun onResume(owner: LifecycleOwner) {
        GlobalVariables.user?.let { show(it) }
        get(UrlConstants.GET_INFO) {
            // Replaces the shared user, so later checks such as scan or ranking use the fresh
            // data.
            GlobalVariables.user = JSON.parseObject(it.toJSONString(), User::class.java)
            GlobalVariables.userTel = GlobalVariables.user.tel
            // Stores the raw JSON under "user" in the shared preferences.
            SharedPreferenceUtil.putString("user", it.toJSONString())
            show(GlobalVariables.user)
        }
        get(UrlConstants.GET_TODAY_MONEY_STAT) {
            text(R.id.tv_count, it.getString("order_num"))
            text(R.id.tv_money, it.getString("money"))
        }
        get(UrlConstants.GET_BALANCE) { text(R.id.tv_balance, it.getString("balance")) }
        get(UrlConstants.GET_ONLINE_TIME_STAT) {
            // Integer division to whole minutes. Example: 5400 gives 90 minutes, shown as
            // "1小时30分"; 1800 gives "30分钟"; 119 gives 1 minute.
            val minutes = it.getLongValue("total_online_time") / 60
            text(R.id.tv_duration, if (minutes < 60) "${minutes}分钟" else "${minutes / 60}小时${minutes % 60}分")
        }
        get(UrlConstants.CHECK_COURIER_GPS_STATE) {
            // tag_state 0 reads as normal; any other value as abnormal.
            tagState = it.getIntValue("tag_state")
            tagRemind = it.getString("tag_remind")
            text(R.id.tv_location_status, if (tagState == 0) "正常" else "异常")
        }
    }

    /** A GET whose data object goes to onData while the fragment has its view; other codes are dropped. */
    private fun get(url: String, onData: (JSONObject) -> Unit) =
        sendHttp(HttpMethod.GET, url, null, fragment.javaClass) { res ->
            val data = res?.takeIf { it.getIntValue("code") == 200 }?.getJSONObject("data")
            // An answer that arrives after the view is destroyed is dropped.
            if (data != null && fragment.view != null) onData(data)
        }

    private fun text(id: Int, value: String?) {
        // A null value clears the text; a layout without that id is skipped.
        fragment.view?.findViewById<TextView>(id)?.text = value ?: ""
    }

    private fun show(user: User) {
        text(R.id.tv_name, user.user_name)
        text(R.id.tv_tel, user.tel)
        text(R.id.tv_role, user.team?.team_name)
        // The label names the mode you would switch to.
        text(R.id.tv_mode, if (mode == 0) "切换校园模式" else "切换普通模式")
        val level = user.open_level_func
        fragment.view?.findViewById<View>(R.id.ll_level)?.visibility =
            if (level?.status == "1") View.VISIBLE else View.GONE
        text(R.id.tv_level_name, level?.level_info?.level_name)
        // Status 1 shows verified; otherwise the server's desc, or "未认证" when desc is null.
        text(R.id.tv_real_name_status, if (user.real_name_auth?.auth_status == 1) "已认证" else user.real_name_auth?.desc ?: "未认证")
        fragment.view?.findViewById<ImageView>(R.id.iv_avatar)?.let {
            // avatar_default is the image given for when the photo can't be shown.
            ImageLoader.loadImageFromHttp(activity, user.photo, R.drawable.avatar_default, it)
        }
    }

    private fun intent(cls: Class<*>) = Intent(activity, cls)

    private fun open(cls: Class<*>) = activity.startActivity(intent(cls))

    /**
     * onOk runs only on the confirm button; cancel just closes the dialog.
     */
    private fun confirm(message: String, onOk: () -> Unit) {
        AlertDialog.Builder(activity).setMessage(message)
            .setPositiveButton("确认") { _, _ -> onOk() }
            .setNegativeButton("取消", null)
            .show()
    }

    fun finished() = activity.finish()

    /** Normal mode goes to the campus main screen, campus mode back to the normal one. */
    fun showChangeModeDialog() = confirm(if (mode == 0) "确认切换到校园模式？" else "确认切换到普通模式？") {
        val target = if (mode == 0) CampusMainActivity::class.java else NormalModeActivity::class.java
        // Clearing the task makes the other mode's main screen the only activity left.
        activity.startActivity(intent(target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }

    /**
     * The plain openers start their screen through open, with no extras.
     */
    fun toSettingActivity() = open(SettingActivity::class.java)
    fun toPersonalInfoActivity() = open(PersonalInfoActivity::class.java)
    fun toSendStatisticsActivity() = open(SendStatisticsActivity::class.java)
    fun toAccountBalanceActivity() = open(AccountBalanceActivity::class.java)

    /**
     * Passes the GPS state last fetched on resume; before that answer, 0 and null.
     */
    fun toLocationPassBackActivity() = activity.startActivity(
        intent(LocationPassBackActivity::class.java).putExtra("tagState", tagState).putExtra("tagRemind", tagRemind)
    )

    fun toCourierActivitiesListActivity() = open(CourierActivitiesListActivity::class.java)
    fun toWorkingTodayScheduleActivity() = open(WorkingScheduleActivity::class.java)
    fun toSelfEntryActivity() = open(SelfEntryActivity::class.java)

    /** Scanning needs the team's collect permission (scan_collect_mode 0 blocks it), as on the home screen. */
    fun toScanCodeActivity() {
        // Only scan_collect_mode 0 blocks; a null user does not.
        if (GlobalVariables.user?.scan_collect_mode == 0) return CommonUtils.toast("您的团队未对您开放收单权限")
        open(ScanGetOrdersActivity::class.java)
    }

    fun toCooperationTeamActivity() = open(CooperationTeamActivity::class.java)
    fun toHistoryOrderActivity() = open(NewHistoryOrderActivity::class.java)
    fun toWarningCenterActivity() = open(WarningNewActivity::class.java)
    fun toCheckManagerListActivity() = open(CheckManagerListActivity::class.java)
    fun toGetOrderActivity() = open(ReceivedGetOrderActivity::class.java)

    /** Only while the team has the ranking on (open_rank_func 1). */
    fun toRankingActivity() {
        // Anything but 1, a null user included, shows the toast.
        if (GlobalVariables.user?.open_rank_func != 1) return CommonUtils.toast("团队未开启排行榜")
        open(LevelLeaderboardActivity::class.java)
    }

    /** The courier's level (open_level_func), while the team has levels on. */
    fun toLevelCenterActivityNew() {
        val level = GlobalVariables.user?.open_level_func
        // Past this check level is non-null, because status equals "1".
        if (level?.status != "1") return CommonUtils.toast("团队未开启等级功能")
        val info = level.level_info
        AlertDialog.Builder(activity).setTitle("等级中心")
            .setMessage("当前等级：${info.level_name}（Lv${info.level}）\n额外时长：${info.extra_time}分钟")
            .setPositiveButton("知道了", null).show()
    }

    fun toInsuranceWebActivity() = open(InsuranceWebActivity::class.java)
    fun toRewardPunishCenterActivity() = open(RewardPunishCenterActivity::class.java)
    fun toMyAppealActivity() = open(MyAppealActivity::class.java)
    fun toXinZhiJieSuanActivity() = open(XinZhiJieSuanActivity::class.java)
    fun toReceiptPaymentNewActivity() = open(FundsDetailsActivity::class.java)
    fun toDepositActivity() = open(DepositActivity::class.java)

    /**
     * Real-name verification: verified couriers are told so; the others choose how (VerifiedBottomPop).
     * Face verification opens the outside service's page (GET_FACE_AUTH_URL register_url) in
     * WebViewActivity; a photo of the ID card is taken by NewMineCenterActivity (MessageEvent
     * "NewMineCenterActivity.pickIdCard", s1 camera or album).
     */
    fun toVerifiedActivity() {
        // Already verified couriers get a toast and no popup.
        if (GlobalVariables.user?.real_name_auth?.auth_status == 1) return CommonUtils.toast("您已完成实名认证")
        VerifiedBottomPop(activity, { which ->
            when (which) {
                // Choice 2 is face verification; 0 picks the ID photo from the camera, any other
                // value from the album.
                2 -> sendHttp(HttpMethod.GET, UrlConstants.GET_FACE_AUTH_URL, mapOf("type" to "1"), fragment.javaClass) { res ->
                    val url = res?.getJSONObject("data")?.getString("register_url")
                    // Needs code 200 and a non-empty register_url; otherwise the server's message,
                    // or "网络异常" if there is none.
                    if (res?.getIntValue("code") == 200 && !url.isNullOrEmpty()) {
                        activity.startActivity(intent(WebViewActivity::class.java).putExtra("url", url))
                    } else CommonUtils.toast(res?.getString("message") ?: "网络异常")
                }
                else -> EventBus.getDefault().post(MessageEvent("NewMineCenterActivity.pickIdCard", if (which == 0) "camera" else "album"))
            }
        }).apply { setFaceVisible(GlobalVariables.user?.face_auth_func == "1") }.show()
    }

    fun toHeatMapActivity() = open(HeatMapActivity::class.java)

    /** The partner page (web_prefix /#/partner), while the courier's team has partner modules (GET_PARTNER_MODULE). */
    fun toPartnerWebActivity() {
        // The team id goes into both the module query and the page URL, even when it is null.
        val teamId = GlobalVariables.user?.team?.team_id
        sendHttp(HttpMethod.GET, UrlConstants.GET_PARTNER_MODULE, mapOf("team_id" to teamId), fragment.javaClass) { res ->
            when {
                // A null answer or any code but 200 ends here with a toast.
                res?.getIntValue("code") != 200 -> CommonUtils.toast(res?.getString("message") ?: "网络异常")
                // A missing or empty module list means the team has no partner feature.
                res.getJSONObject("data").getJSONArray("modules").isNullOrEmpty() -> CommonUtils.toast("团队未开通合伙人功能")
                else -> activity.startActivity(intent(WebViewActivity::class.java)
                    .putExtra("url", activity.getString(R.string.web_prefix) + "/#/partner?team_id=" + teamId))
            }
        }
    }

    /**
     * Logout runs only after the dialog is confirmed.
     */
    fun logoOut() = confirm("确认退出登录？") { CommonUtils.logout() }
}
