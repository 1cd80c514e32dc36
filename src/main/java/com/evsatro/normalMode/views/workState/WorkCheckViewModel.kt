/*
 * Holds the state behind a work-state check screen: a main-thread countdown to an expiry time,
 * plus the requests that switch the online work state or answer an online stage check.
 * startCountDown stores an absolute epoch-millisecond expiry and reposts one Runnable each second,
 * publishing the remaining time through countDownText until expiry, when it clears the pending
 * check through clearOnlineStageCheck. changeState and updateOnlineStageState read workCheckData,
 * using defaults when it is null, get a location tag from AMapTagUtil where needed, and post form
 * requests. Results come back through toasts, dialogs, EventBus messages and the caller's
 * onStart/onFinish hooks, and destroy stops the Handler chain.
 */
package com.evsatro.normalMode.views.workState

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSONObject
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.MessageEvent
import com.evsatro.pop.CommonTipsPop
import com.evsatro.util.AMapTagUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.DetectionUtils
import com.evsatro.util.DialogUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.ToastCenterUtils
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

class WorkCheckViewModel : ViewModel() {
    /**
     * Fields are read when each request or callback runs, so replacing this object mid-request
     * changes, for example, the wording of the 214 dialog.
     */
    var workCheckData: WorkCheckData? = null
    /**
     * Milliseconds left before expireTime, negative once it has passed; before any startCountDown,
     * expireTime is 0, so this is minus the current epoch time.
     */
    val time: Long get() {
        val currentTime = System.currentTimeMillis()
        return expireTime - currentTime
    }

    private val _countDownText = MutableLiveData<String>("")
    val countDownText: LiveData<String> = _countDownText

    /**
     * Bound to the main looper, so the runnable may assign LiveData.value directly.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var expireTime: Long = 0

    /**
     * Each tick recomputes the remaining time from the clock instead of counting down, so a late
     * tick never accumulates drift.
     */
    private var runnable: Runnable = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            val diff = expireTime - now

            // At or past expiry the text is blanked and the pending online check is dropped;
            // returning without a repost ends the chain.
            if (diff <= 0) {
                _countDownText.value = ""
                clearOnlineStageCheck()
                handler.removeCallbacks(this)
                return
            }
            // Worked example: diff 3,725,000 ms gives h = 1, m = 125,000 / 60,000 = 2, s = 5,000 /
            // 1,000 = 5.
            val h = (diff / (1000 * 60 * 60)).toInt()
            val m = (diff % (1000 * 60 * 60)).toInt() / (1000 * 60)
            val s = (diff % (1000 * 60)).toInt() / 1000

            _countDownText.value = when {
                // Hours are folded into minutes, so the example above shows 62 minutes and 5
                // seconds.
                h > 0 -> "剩余时间:${h * 60 + m}分${s}秒"
                m > 0 -> "剩余时间:${m}分${s}秒"
                else -> "剩余时间:${s}秒"
            }
            // Reschedules itself; this is the only thing that keeps the countdown going.
            handler.postDelayed(this, 1000)
        }

    }

    fun startCountDown(expireTime: Long) {
        // Cancels any running chain first, so repeated calls never leave two tickers updating the
        // same text.
        handler.removeCallbacks(runnable)

        this.expireTime = expireTime
        // Zero delay still goes through the queue, so the first text appears on the next main-loop
        // pass, not during this call.
        handler.postDelayed(runnable, 0)
    }

    fun destroy() {
        // A null token removes every callback and message on this handler, which includes the
        // countdown runnable.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 切换在线工时状态
     */
    fun changeState(
        context: Context,
        reason: String,
        imageString: String,
        registerId: String = "",
        onStart: () -> Unit,
        onFinish: () -> Unit
    ) {
        // Only needAttendance == 1 fetches a location tag; a null workCheckData or any other value
        // sends an empty tag. Both result callbacks lead to the same request.
        if (workCheckData?.needAttendance == 1) {
            // 获取位置标签
            AMapTagUtil.instance.getTag(
                { onStart() },
                { onFinish() },
                { tag ->
                    updateState(context, tag, "0", reason, imageString, registerId, onStart, onFinish)
                },
                { tag ->
                    updateState(context, tag, "0", reason, imageString, registerId, onStart, onFinish)
                }
            )
        } else {
            // force_check starts as "0"; only the confirmation in the 214 branch resends it as
            // "1".
            updateState(context, "", "0", reason, imageString, registerId, onStart, onFinish)
        }
    }

    /**
     * 更新状态（确认）
     *
     * @param context      上下文
     * @param tag          标签
     * @param force_check  确认标志
     */
    internal fun updateState(
        context: Context,
        tag: String,
        force_check: String,
        reason: String,
        imageString: String,
        registerId: String = "",
        onStart: () -> Unit,
        onFinish: () -> Unit
    ) {
        // onStart runs once per request, and a confirmed retry calls it again; every path through
        // the callback calls onFinish, so each onStart gets one matching onFinish.
        onStart()
        // A checkStage of 2 requests "-1"; anything else, including null data, requests "0". The
        // same value is stored on success.
        val newState = if (workCheckData?.checkStage == 2) "-1" else "0" // 切换成 休息(-1)/接单(0) 状态

        OkHttpUtils.post()
            .url(UrlConstants.UPDATE_STATE)
            .headers(CommonUtils.getHeader())
            .addParams("state", newState)
            .addParams("reason", reason)
            .addParams("tag", tag)
            .addParams("photo_list", imageString)
            .addParams("force_check", force_check)
            .addParams("register_id", registerId)
            .build()
            .execute(object : JSONCallBack() {
                // Transport failure: the state is left unchanged and the caller is only notified.
                override fun onError(call: Call, e: Exception, id: Int) {
                    onFinish()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    onFinish()
                    when {
                        response == null -> CommonUtils.toast("网络异常")
                        // Code 214 shows a confirm dialog. Confirming repeats the request with the
                        // same arguments and force_check "1"; cancelling does nothing more.
                        response.getIntValue("code") == 214 -> AlertDialog.Builder(context)
                            .setTitle("切换状态异常")
                            .setMessage(
                                """
                                    您未在规定地点进行操作
                                    ${if (workCheckData?.checkStage == 2) "是否确认进入休息状态" else "是否确认进入接单状态"}
                                    """.trimIndent()
                            )
                            .setPositiveButton("确认") { dialog: DialogInterface, _: Int ->
                                updateState(context, tag, "1", reason, imageString, registerId,onStart, onFinish)
                                dialog.dismiss()
                            }
                            .setNegativeButton("取消") { dialog: DialogInterface, _: Int ->
                                dialog.dismiss()
                            }
                            .show()
                        // 切换状态成功
                        response.getIntValue("code") == 200 -> {
                            // With a register id, success is applied locally: the new state is
                            // persisted and two EventBus messages ask listeners to refresh.
                            // Without one, the request is only acknowledged with a toast.
                            if (registerId.isNotEmpty()) {
                                SharedPreferenceUtil.putString(
                                    "state",
                                    newState
                                )
                                EventBus.getDefault().post(MessageEvent("ChangeState"))
                                EventBus.getDefault().post(MessageEvent("getUserInfo"))
                            } else {
                                CommonUtils.toast("已发送申请")
                            }
                        }

                        response.getIntValue("code") == 315 -> {
                            // The server message is used when present; otherwise a fixed fallback
                            // text is shown.
                            val message =
                                response.getString("message") ?: "因团队第三方检测问题，系统自动转换为人工审核，请联系团队审核"
                            CommonTipsPop(
                                context,
                                "提示",
                                message,
                                false,
                                false,
                                "联系团队",
                                "取消",
                                { v ->
                                    v?.dismiss()
                                    // 使用正常弹窗联系
                                    val tel = GlobalVariables.user?.team?.team_contact_tel
                                    // A missing team phone number is passed as an empty string.
                                    DialogUtils.telBottomPop(context, tel ?: "")
                                },
                                {
                                }
                            ).show()
                        }

                        else -> CommonUtils.toast(response.getString("message"))
                    }
                }
            })
    }


    /**
     * 更新在线工时签到状态
     */

    fun updateOnlineStageState(
        context: Context,
        reason: String,
        imageString: String,
        registerId: String = "",
        onStart: () -> Unit,
        onFinish: () -> Unit
    ) {
        // As in changeState, the request goes both with the tag and, when locating fails, with the
        // empty one, so the answered check is never dropped. onStart runs only after either.
        val send: (String) -> Unit = { tag ->
            onStart()
            OkHttpUtils.post()
                .url(UrlConstants.UPDATE_ONLINE_STAGE_STATE)
                .headers(CommonUtils.getHeader())
                .addParams("id", workCheckData?.applyId)
                .addParams("photo_list", imageString)
                .addParams("work_state_check_type", (workCheckData?.workStateCheckType ?: 0).toString())
                .addParams("reason", reason)
                .addParams("tag", tag)
                .addParams("register_id", registerId)
                .build()
                .execute(object : JSONCallBack() {
                    // On failure as well as on any response, the local check record is cleared, so
                    // the same check is not offered again after one attempt.
                    override fun onError(call: Call, e: Exception, id: Int) {
                        ToastCenterUtils.toast("网络异常")
                        onFinish()
                        clearOnlineStageCheck()
                    }

                    override fun onResponse(response: JSONObject?, id: Int) {
                        onFinish()
                        clearOnlineStageCheck()
                        when {
                            // Codes here are compared as strings, unlike the integer comparison in
                            // updateState.
                            response?.getString("code") == "200" -> ToastCenterUtils.toast("提交成功")
                            response?.getString("code") == "315" -> {
                                val message =
                                    response.getString("message") ?: "因团队第三方检测问题，系统自动转换为人工审核，请联系团队审核"
                                CommonTipsPop(
                                    context,
                                    "提示",
                                    message,
                                    false,
                                    false,
                                    "联系团队",
                                    "取消",
                                    { v ->
                                        v?.dismiss()
                                        // 使用正常弹窗联系
                                        val tel = GlobalVariables.user?.team?.team_contact_tel
                                        DialogUtils.telBottomPop(context, tel ?: "")
                                    },
                                    {
                                    }
                                ).show()
                            }

                            else -> ToastCenterUtils.toast(response?.getString("message") ?: "自动检测失败")
                        }
                        // Posted after every response, but not after onError.
                        EventBus.getDefault().post(MessageEvent("updateOnlineStageState"))
                    }
                })

        }
        // Null start and finish hooks: the caller's own onStart is called inside send, once for
        // each tag delivered.
        AMapTagUtil.instance.getTag(null, null, send, send)
    }

    // 清除的在线工时检测记录
    internal fun clearOnlineStageCheck(){
        // Removes this check's id from the DetectionUtils list only when both workCheckData and
        // applyId are non-null.
        workCheckData?.applyId?.let { DetectionUtils.instance.applyIds.remove(it) }
        // Called even when no id was removed.
        DetectionUtils.instance.initDiaLog(true)
    }
}
