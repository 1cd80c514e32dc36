/*
 * Keeps one shared record of the server's pending work-state check and decides how to prompt for
 * it. queryOnlineStageCheck polls the server at most once per five seconds and stores the parsed
 * OnlineStageChecks. It plays a sound when a check is due, then shows a prompt about several
 * pending checks, opens the detection flow through showDiaLog and gotoDetecting, or tears
 * everything down through initDiaLog(true). The detection flow prefers the WorkCheckManager dialog
 * and falls back to the NotificationAlwaysShow view, and while either is visible a new result only
 * refreshes its expiry time. The applyIds list and the photo, dialog and face-check flags are
 * shared across these calls and reset by initDiaLog.
 */
package com.evsatro.util

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.evsatro.application.RunFastApplication
import com.evsatro.checkManager.activity.CheckManagerListActivity
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.OnlineStageChecks
import com.evsatro.normalMode.views.NotificationAlwaysShow
import com.evsatro.normalMode.views.workState.WorkCheckData
import com.evsatro.normalMode.views.workState.WorkCheckManager
import com.evsatro.pop.CommonTipsPop
import com.evsatro.push.PushMediaPlayer.INSTANCE as PushMediaPlayer
import com.zhy.http.okhttp.OkHttpUtils

import kotlin.LazyThreadSafetyMode

import okhttp3.Call

/**
 * 检测工具
 * 
 */
class DetectionUtils private constructor() {

    companion object {
        /**
         * Created on first access under a lock, so every caller on any thread shares this one
         * instance and its state.
         */
        val instance: DetectionUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DetectionUtils() }
    }


    /**
     * Latest check parsed from a 200 response. It is null before the first one and after
     * initDiaLog(true), and then showDiaLog does nothing.
     */
    var onlineStageChecks: OnlineStageChecks? = null
    private var workCheckManager: WorkCheckManager? = null

    //是否已经处在拍照状态
    var isCheckPhoto = false

    /**
     * Set true in gotoDetecting once the WorkCheckManager dialog is shown. While it is true,
     * gotoDetecting shows the notification view instead of reopening the dialog, and
     * initDiaLog(true) clears it.
     */
    var inLineDetectionDiaLogIsShowing: Boolean = false
    /**
     * Apply ids already taken in by single-check responses. A multi-check response whose ids are
     * not all in here brings up the multi-check prompt instead of the detection flow.
     */
    var applyIds = mutableListOf<String>()

    // 这个变量保持着对 "NotificationAlwaysShow" 类的一个实例的引用，
    // 这个 "NotificationAlwaysShow" 类的实例用来管理通知或悬浮窗口的显示。
    private var notificationAlwaysShow: NotificationAlwaysShow? = null//触发式检测页面

    /**
     * Time in milliseconds of the last request sent. 0 means none yet, which lets the first call
     * through regardless of the clock.
     */
    private var lastCallTime: Long = 0//上次调用时间
    private val gson: Gson by lazy { Gson() }

    /**
     * When true, gotoDetecting passes check type 0 instead of the server's type. Each response
     * with a different log id sets it back to false.
     */
    private var isFaceCheck: Boolean = false//是否属于人脸打卡,若是则需要将改为人脸打卡选取

    /**
     * Built on the activity current when it is read, and built again once another activity is
     * current, so it never shows on (or keeps) a screen that has gone. With no current activity
     * it is null and the multi-check prompt does not appear.
     */
    private var commonTipsPop: CommonTipsPop? = null
        get() {
            val current = RunFastApplication.currentActivity
            // Identity comparison: a pop built for an earlier activity is replaced. With no
            // current activity and no pop, both sides are null and the field stays null.
            if (field?.context !== current) field = tipsPop(current)
            return field
        }

    /**
     * Returns null when there is no activity. The ok button opens CheckManagerListActivity from
     * the current activity, and cancel dismisses the prompt and falls through to showDiaLog, so
     * the stored check is still offered.
     */
    private fun tipsPop(current: AppCompatActivity?): CommonTipsPop? =
        current?.let {
            CommonTipsPop(
                it,
                "提示",
                "您已触发人脸着装检测，但查询到您还有检测未做完，建议您先去完成检测",
                false,
                false,
                "检测",
                "取消",
                ok = { view ->
                    view?.dismiss()
                    RunFastApplication.currentActivity?.let { activity ->
                        val intent: Intent =
                            Intent(
                                RunFastApplication.currentActivity,
                                CheckManagerListActivity::class.java
                            )
                        intent.putExtra("gotoDetection", true)
                        activity.startActivity(intent)
                    }
                },
                cancel = { view ->
                    view?.dismiss()
                    showDiaLog()
                })
        }

    /**
     * Public setter, which queryOnlineStageCheck also calls with false when a new log id arrives.
     */
    fun setIsFaceCheck(isFaceCheck: Boolean) {
        this.isFaceCheck = isFaceCheck
    }

    /**
     * 查询是否开启打卡检测
     */
    fun queryOnlineStageCheck() {
        // 获取当前调用时间
        val currentTime = System.currentTimeMillis()
        // 检查上次调用与当前调用之间是否至少相隔5秒
        if ((lastCallTime == 0L) || (currentTime - lastCallTime) >= 5000) {
            // Only reached when 5000 ms have passed since the last request was sent. With
            // lastCallTime 1000, a call at 4000 is skipped and one at 6000 sends a request.
            OkHttpUtils.get().headers(CommonUtils.getHeader()).url(UrlConstants.GET_ONLINE_STAGE_CHECK).build()
                .execute(object : JSONCallBack() {
                    // Failures change no state. Because lastCallTime is set when the request is
                    // sent, the next attempt still waits five seconds.
                    override fun onError(call: Call?, e: Exception?, id: Int) {}
                    override fun onResponse(jsonBeanInfo: JSONObject?, id: Int) {
                        if (null != jsonBeanInfo) {
                            // Any other code, or a null body, leaves the stored check and all
                            // views as they were.
                            if (jsonBeanInfo.getIntValue("code") == 200) {
                                //是否展示需检测的窗口   check：0不需要，1需要检测；expireTime：检测点失效时间戳(单位：秒)；workStateCheckType：检测类型：1音频检测 2视频检测 3图片检测)
                                //workStateCheckTypeSub：图片检测子类型(1：人脸识别 2：人脸着装识别)
                                val data = jsonBeanInfo.getString("data")
                                // The data field is read as a string and parsed with Gson into
                                // OnlineStageChecks.
                                val onlineStageChecks = gson.fromJson(
                                    data,
                                    OnlineStageChecks::class.java
                                )


                                // A different log id, or no stored check yet, means a new check
                                // point, so the face-check choice from the previous one is
                                // dropped.
                                if (onlineStageChecks.log.id != this@DetectionUtils.onlineStageChecks?.log?.id) {
                                    setIsFaceCheck(false)
                                }
                                this@DetectionUtils.onlineStageChecks = onlineStageChecks
                                // check "1" means a check is due. The sound plays on every such
                                // response, including repeats of the same check.
                                if (onlineStageChecks.check == "1") {
                                    // The push config value under work_state_voice is parsed as an
                                    // integer and passed to playSoundPool along with the
                                    // need_check sound.
                                    val voice =
                                        GlobalVariables.pushConfig.getString("work_state_voice")
                                            .toInt()

                                    PushMediaPlayer.playSoundPool(
                                        RunFastApplication.instance,
                                        com.example.runfastpeisong.R.raw.need_check,
                                        voice
                                    )
                                }


                                //有多个待检测的,而且applicationId不一样了则需要弹窗提醒有多个待检测的
                                if (onlineStageChecks.check == "1" && onlineStageChecks.num > 1 && !(applyIds.containsAll(
                                        onlineStageChecks.applyIds!!
                                    ))
                                ) {
                                    // Here a check is due, more than one is pending and at least
                                    // one apply id is new. Any open dialog or notification first
                                    // gets the new expiry time.
                                    if (workCheckManager?.diaLogIsVisible() == true) {//有正在检测的时候
                                        workCheckManager?.setExpireTime(
                                            this@DetectionUtils.onlineStageChecks?.log?.expireTime
                                        )
                                    }

                                    if (notificationAlwaysShow?.isVisible() == true) {//有正在检测的时候
                                        notificationAlwaysShow?.setExpireTime(
                                            this@DetectionUtils.onlineStageChecks?.log?.expireTime
                                        )
                                    }
                                    // In both cases the callback ends here, so applyIds is not
                                    // updated and the detection flow is not opened. Later polls
                                    // carrying these ids keep reaching this branch.
                                    if (commonTipsPop?.isShowing() == true) {//提示弹窗已显示
                                        return
                                    } else {
                                        commonTipsPop?.show()
                                        return
                                    }
                                } else if (onlineStageChecks.check == "1") {
                                    // With a single pending check, or with all ids already known,
                                    // ids are merged and de-duplicated before the detection flow
                                    // opens. For example, [a] plus [a, b] gives [a, a, b] and then
                                    // [a, b].
                                    applyIds.addAll(onlineStageChecks.applyIds ?: ArrayList())//添加applyId
                                    applyIds = applyIds.distinct().toMutableList()//去重
                                    showDiaLog()
                                } else {
                                    // No check is due, so stored ids are dropped and
                                    // initDiaLog(true) clears the check, the flags and both views.
                                    if (applyIds.isNotEmpty()) applyIds.clear()//清除所有applyId
                                    initDiaLog(true)//关闭所有状态
                                }
                            }
                        }
                    }
                })
            // Set when the request is sent, not when it answers, so the five-second window counts
            // from dispatch whether or not the call succeeds.
            this@DetectionUtils.lastCallTime = currentTime
        }
    }

    /**
     * 打开弹框
     */
    fun showDiaLog() {
        // 这里的 onlineStageChecks 对象不为空
        val checks = onlineStageChecks ?: run {
            // 如果 onlineStageChecks 为 null，则不做任何操作
            return
        }
        // An open dialog or an open notification only gets the new expiry time, and a photo in
        // progress blocks everything. Only when none of these hold is a new detection started.
        if (checks.check == "1") {//为1则需要检测
            // 如果工作检查窗口已可见
            if (workCheckManager?.diaLogIsVisible() == true) {
                workCheckManager?.setExpireTime(onlineStageChecks?.log?.expireTime)
                return
            }
            // 判断是否已经显示了提醒
            if (notificationAlwaysShow?.isVisible() == true) {
                // 设置新的过期时间
                notificationAlwaysShow?.setExpireTime(
                    onlineStageChecks?.log?.expireTime
                )
                return
            }

            // 判断是否已经在检查照片
            if (isCheckPhoto) {
                return
            }
            gotoDetecting()
        }
    }

    /**
     * Builds the check data and makes sure a WorkCheckManager and a NotificationAlwaysShow exist.
     * It then shows the dialog if it is neither visible nor flagged as shown, and otherwise shows
     * the notification with the current expiry. The expiry string is taken as seconds and turned
     * into milliseconds, so "60" becomes 60000, and a missing expiry becomes 0.
     */
    private fun gotoDetecting() {
        //触发监测
        val data = WorkCheckData(
            3, if (isFaceCheck) 0 else onlineStageChecks?.log?.workStateCheckType ?: 0,
            null, null, (onlineStageChecks?.log?.expireTime ?: "0").toLong() * 1000,
            onlineStageChecks?.log?.id,
            onlineStageChecks?.log?.workStateCheckTypeSub ?: 0
        )
        //创建检测弹框
        if (workCheckManager == null) workCheckManager = WorkCheckManager()
        //创建前台弹窗
        if (notificationAlwaysShow == null) {
            // 获取当前的 activity
            val activity = RunFastApplication.currentActivity

            // The notification view is only built on an activity that is neither finishing nor
            // destroyed. With no such activity the method returns before anything is shown, though
            // the WorkCheckManager has already been created.
            activity.let {
                // 如果 activity 不为空，并且没有被销毁
                if (it != null && !it.isFinishing && !it.isDestroyed) {
                    notificationAlwaysShow = NotificationAlwaysShow(it)
                    // 将 activity 附加到 notificationAlwaysShow，这将让 notificationAlwaysShow 正确响应前台 activity 的生命周期事件
                    notificationAlwaysShow?.attach(it)
                } else {
                    // 如果 activity 为空，或者 activity 正在销毁中，或者 activity 已经被销毁
                    return
                }
            }
        }
        // 如果工作检查管理器不可见，并且没有在线阶段检查在内部进行，或者正在检查照片
        if ((workCheckManager != null && !workCheckManager!!.diaLogIsVisible() && !inLineDetectionDiaLogIsShowing) || isCheckPhoto) {
            // 设置工作检查管理器的数据
            workCheckManager?.setWorkCheckData(data)
            // 显示对话框
            workCheckManager?.showDiaLog()
            // 标记在线阶段检查的对话框正在显示
            inLineDetectionDiaLogIsShowing = true
        } else {
            // 设置新的过期时间
            notificationAlwaysShow?.setExpireTime(
                onlineStageChecks?.log?.expireTime
            )!!.show()
        }
    }

    /**
     * 初始化
     * isComplete 是否完成了全部内容，包括检测也已完成
     */
    fun initDiaLog(isComplete: Boolean = false) {
        // Clearing isCheckPhoto here comes before the test below, so a complete reset always
        // destroys the WorkCheckManager. A partial reset keeps it while a photo is being taken.
        if (isComplete) {
            onlineStageChecks = null
            inLineDetectionDiaLogIsShowing = false
            isCheckPhoto = false
        }
        if (workCheckManager != null && !isCheckPhoto) {
            workCheckManager?.destroyDialog()
            workCheckManager = null
        }
        // The notification view is cleaned up and dropped on every call, complete or not.
        if (notificationAlwaysShow != null) {
            notificationAlwaysShow?.cleanup()
            notificationAlwaysShow = null
        }
    }

}
