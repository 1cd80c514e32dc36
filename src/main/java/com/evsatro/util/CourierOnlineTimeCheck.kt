/*
 * Polls the server for the courier's online time and shows a bottom-sheet reminder once the daily
 * total or the continuous stretch grows by the configured number of hours past a baseline kept in
 * SharedPreferenceUtil. start launches a loop in the view model's scope, and each pass calls
 * getCourierDayTime, whose callback compares the server figures with the stored baselines and
 * calls dealTotalOnlineTime or dealContinueOnlineTime. Those show the dialog and then move the
 * baselines forward, so the same threshold does not fire again until a further full interval has
 * passed. The dialog's offline button asks the view model for a state check and then goes to a
 * deposit dialog, a work check, or a state-switch prompt; changeState and updateState send the
 * switch.
 */
package com.evsatro.util

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evsatro.activity.CheckMultiTeamActivity
import com.evsatro.activity.LoginActivity
import com.evsatro.activity.SinglePixelActivity
import com.evsatro.activity.StartActivity
import com.evsatro.application.RunFastApplication
import com.evsatro.checkManager.activity.CheckManagerListActivity
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.MessageEvent
import com.evsatro.normalMode.views.workState.WorkCheckData
import com.evsatro.normalMode.views.workState.WorkCheckManager
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.views.DepositDialog
import com.zhy.http.okhttp.OkHttpUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import java.util.Date

class CourierOnlineTimeCheck(val viewModel: HomeUIViewModel) {

    /**
     * Holds the polling coroutine so that start can detect one already running and stop can cancel
     * it; after a cancel, start launches a fresh loop.
     */
    private var job: Job? = null

    fun start() {
        // Stops a second call to start from launching a parallel loop that would double the
        // requests and the dialogs.
        if (job?.isActive == true) return
        // Because the loop runs in viewModelScope, it is also cancelled when the view model is
        // cleared, even if stop is never called.
        job = viewModel.viewModelScope.launch {
            while (isActive) {
                getCourierDayTime()
                // The first fetch runs immediately. After that it runs every CHECK_INTERVAL
                // (900000 ms, which is 15 minutes).
                delay(CHECK_INTERVAL)
            }
        }
    }

    fun stop() {
        job?.cancel()
    }

     /**
      * Sends the request and returns at once, so the polling loop does not wait for the reply; the
      * baseline logic runs later in onResponse.
      */
     private fun getCourierDayTime() {
         OkHttpUtils
             .get()
             .url(UrlConstants.GET_ONLINE_TIME_STAT)
             .headers(CommonUtils.getHeader())
             .addParams("use_notice", "1")
             .build().execute(object : JSONCallBack() {
                 override fun onResponse(response: JSONObject?, id: Int) {
                     // A null response and any code other than 200 both leave the baselines and
                     // the stored date untouched.
                     response ?: return
                     if (response.getIntValue("code") == 200) {
                         val currentDate = yyyymmddFormat(Date())
                         val sharedPreferenceDate = SharedPreferenceUtil.getString("LOCAL_DATE")
                         // When no date is stored yet, no reset happens. When the stored day
                         // differs from today, both baselines go back to 0, so each day's
                         // threshold counts from that day's server figures.
                         if (sharedPreferenceDate.isNotEmpty()) {
                             if (currentDate != sharedPreferenceDate) {
                                 SharedPreferenceUtil.putLong("CONTINUOUS_TIME_4", 0L)
                                 SharedPreferenceUtil.putLong("TOTAL_TIME_8", 0L)
                             }
                         }
                         SharedPreferenceUtil.putString("LOCAL_DATE", currentDate)
                         // Both times are read as Long values and compared with the *_IN_SEC
                         // constants. A field missing from the payload reads as 0, which stays
                         // below every threshold.
                         val data = JSON.parseObject(response.getString("data"))
                         val totalOnlineTime = data.getLongValue("total_online_time")
                         val continueOnlineTime = data.getLongValue("continue_online_time")

                         val localTotalOnlineTime = SharedPreferenceUtil.getLong("TOTAL_TIME_8")
                         var localContinueOnlineTime = SharedPreferenceUtil.getLong("CONTINUOUS_TIME_4")
                         // A continuous time below the baseline means a break began a new stretch,
                         // which is measured from zero again.
                         if (continueOnlineTime < localContinueOnlineTime) {
                             localContinueOnlineTime = 0L
                             SharedPreferenceUtil.putLong("CONTINUOUS_TIME_4", 0L)
                         }

                         // A stored total of 0 means no total alert has fired today, so the raw
                         // total is checked. Otherwise only the growth since the last alert
                         // counts. For example, with a baseline of 28800 and a server total of
                         // 57700, the difference is 28900, which is at least 28800, so the alert
                         // fires again.
                         if (localTotalOnlineTime != 0L) {
                             if (totalOnlineTime - localTotalOnlineTime >= EIGHT_HOURS_IN_SEC) {
                                 dealTotalOnlineTime(totalOnlineTime, continueOnlineTime)
                                 // The return skips the continuous check on this pass, so at most
                                 // one dialog is shown per poll, and the total-time alert takes
                                 // priority.
                                 return
                             }
                         } else {
                             if (totalOnlineTime >= EIGHT_HOURS_IN_SEC) {
                                 dealTotalOnlineTime(totalOnlineTime, continueOnlineTime)
                                 return
                             }
                         }

                         // This works like the total check. With a baseline of 14400 and a server
                         // value of 30000, the difference is 15600, which triggers the alert. A
                         // server value of 3000 was already reset to a baseline of 0 above and
                         // stays below 14400, so no alert.
                         if (localContinueOnlineTime != 0L) {
                             if (continueOnlineTime - localContinueOnlineTime >= FOUR_HOURS_IN_SEC) {
                                 dealContinueOnlineTime(continueOnlineTime)
                             }
                         } else {
                             if (continueOnlineTime >= FOUR_HOURS_IN_SEC) {
                                 dealContinueOnlineTime(continueOnlineTime)
                             }
                         }
                     }
                 }

                 override fun onError(call: Call?, e: Exception?, id: Int) {

                 }
             })
    }
    /**
     * Shows the total-time dialog and moves the total baseline to the current server total.
     */
    fun dealTotalOnlineTime(totalOnlineTime: Long, continueOnlineTime: Long) {
        showOnlineTimeDialog(0, 8)
        SharedPreferenceUtil.putLong("TOTAL_TIME_8", totalOnlineTime)
        // The continuous baseline is moved as well, but only when it is strictly above four hours.
        // A stretch of exactly 14400 leaves the baseline as it is, so the continuous alert can
        // still fire on the next poll.
        if (continueOnlineTime > FOUR_HOURS_IN_SEC) {
            SharedPreferenceUtil.putLong("CONTINUOUS_TIME_4", continueOnlineTime)
        }
    }

    /**
     * Shows the continuous-time dialog and sets the continuous baseline to the current server
     * value.
     */
    fun dealContinueOnlineTime(continueOnlineTime: Long) {
        showOnlineTimeDialog(1, 4)
        SharedPreferenceUtil.putLong("CONTINUOUS_TIME_4", continueOnlineTime)
    }


    /**
     * type 0 selects the daily-total wording and any other value selects the continuous wording.
     * hours is put into the title and highlighted there.
     */
    @SuppressLint("SetTextI18n")
    fun showOnlineTimeDialog(type: Int, hours: Int, activity: AppCompatActivity? = RunFastApplication.currentActivity) {
        // Silently skips the dialog when there is no usable activity, when no user is logged in,
        // or when the user's state is "-1" or null (the elvis treats null as "-1"). It also skips
        // for the activities listed here, so the reminder never covers those screens.
        if (
            activity == null ||
            activity.isFinishing ||
            activity.isDestroyed ||
            GlobalVariables.user == null ||
            GlobalVariables.user?.state ?: "-1" == "-1" ||
            activity is StartActivity ||
            activity is LoginActivity ||
            activity is CheckMultiTeamActivity ||
            activity is CheckManagerListActivity ||
            activity is SinglePixelActivity
        ) {
            return
        }
        try {
            // Any exception thrown while building or showing the dialog is caught below and only
            // printed, so a failure never reaches the polling callback.
            val dialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)

            // 设置内容视图
            dialog.setContentView(R.layout.dialog_online_time_limit)

            // 获取视图引用
            val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
            val tvContent = dialog.findViewById<TextView>(R.id.tvContent)
            val btnOffline = dialog.findViewById<TextView>(R.id.btnOffline)
            val btnConfirm = dialog.findViewById<TextView>(R.id.btnConfirm)
            val tvDetailLink = dialog.findViewById<TextView>(R.id.tvDetailLink)

            // 设置标题与内容
            if (type == 0) {
                val titleText = "您今日跑单已达 $hours 小时，建议下线休息"
                tvTitle?.text = titleText.getHighlightedText(hours.toString())
                tvContent?.text = "温馨提醒：您今日跑单时长已达${hours}小时。长时间驾驶易疲劳，为了您的健康与安全，建议您暂停接单，好好休息。日累计在线时长可至【个人中心】查看"
            } else {
                val titleText = "您已连续跑单 $hours 小时，建议稍作休息"
                tvTitle?.text = titleText.getHighlightedText(hours.toString())
                tvContent?.text = "建议您完成送单后休息一下，适当休息让配送更安全\n" +
                        "日累计在线时长可至【个人中心】查看"
            }

            // 设置点击事件
            btnOffline?.throttleClicks {
                // The sheet is closed before the state check starts, so any dialog that follows
                // appears on the activity alone.
                dialog.dismiss()
                viewModel.getStateCheck { response ->
                    if (response.getIntValue("need_deposit") == 1) {
                        // When a deposit is required, only the deposit dialog is shown, and the
                        // work-state checks below are skipped.
                        val depositDialog = DepositDialog()
                        // 使用Activity的supportFragmentManager来显示DialogFragment
                        depositDialog.show(
                            activity.supportFragmentManager,
                            "DepositDialog"
                        )
                        return@getStateCheck
                    }
                    // allow_courier_state of 0 sends the flow to WorkCheckManager with the
                    // server's check types. Any other value shows a confirm prompt, whose text
                    // depends on whether the current state is "0".
                    if (response.getIntValue("allow_courier_state") == 0) {
                        // The first argument is 1 when the user's state is "-1" and 2 for any
                        // other state. The other values are copied from the state-check response.
                        val checkData = WorkCheckData(
                            if (GlobalVariables.user?.state == "-1") 1 else 2,
                            response.getIntValue("work_state_check_type"),
                            response.getIntValue("need_attendance"),
                            response.getIntValue("allow_courier_state"),
                            null,
                            null,
                            response.getIntValue("work_state_check_type_sub"),
                            null
                        )
                        val workCheckManager = WorkCheckManager()
                        workCheckManager.setWorkCheckData(checkData)
                        workCheckManager.showDiaLog()
                    } else {
                        show(
                             activity,
                            "切换工作状态",
                            if (GlobalVariables.user?.state == "0") {
                                "是否确认进入休息状态"
                            } else {
                                "是否确认进入接单状态"
                            },
                            "取消",
                            "确认",
                            {
                               cancelSwitchState(it)
                            }) {
                            // Confirming passes this instance, the activity, and the full
                            // state-check response to confirmSwitchState; cancelling goes to
                            // cancelSwitchState.
                            confirmSwitchState(
                                it,
                                this@CourierOnlineTimeCheck,
                                 activity,
                                response
                            )
                        }
                    }
                }
            }

            // The confirm button and the detail link are passed to onConfirmClick and
            // onDetailLinkClick, together with the dialog so it can be closed.
            btnConfirm?.throttleClicks {
                onConfirmClick(dialog)
            }

            tvDetailLink?.throttleClicks {
                onDetailLinkClick(activity, dialog)
            }

            // 设置对话框属性
            dialog.setCanceledOnTouchOutside(false)
            // With both touch-outside and back disabled, the sheet can only be closed through its
            // own buttons.
            dialog.setCancelable(false)

            // 显示对话框
            dialog.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取带高亮的文本
     */
    private fun String.getHighlightedText(highlightWord: String): CharSequence {
        // Only the first occurrence is coloured. If the word is missing, the plain string is
        // returned with no span. For "… 8 …" with highlightWord "8", the result is the text before
        // the 8, then an orange 8, then the rest.
        val startIndex = this.indexOf(highlightWord)
        if (startIndex == -1) return this

        // Wrapping in SpannedString makes a fixed copy of the builder, so later edits to the
        // builder cannot change the text shown.
        return SpannedString(SpannableStringBuilder().apply {
            // 添加高亮前的文本
            this.append(this@getHighlightedText.substring(0, startIndex))
            // 添加高亮文本（包含颜色）
            this.append(highlightWord, ForegroundColorSpan(Color.parseColor("#FF881E")), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 添加高亮后的文本
            this.append(this@getHighlightedText.substring(startIndex + highlightWord.length))
        })
    }

    /**
     * When attendance is required, a tag is first obtained from AMapTagUtil, and its first two
     * callbacks show and hide the progress dialog. Both result callbacks pass their value on as
     * the tag. Without attendance, the tag is empty. isForceCheck is always "0" here.
     */
    internal fun changeState(
        activity: AppCompatActivity,
        allowCourierState: Int,
        needAttendance: Int,
        reason: String,
        imageString: String,
    ) {
        if (needAttendance == 1) {
            AMapTagUtil.instance.getTag(
                {
                   viewModel.updateShowProgressDialog(true)
                },
                {
                    viewModel.updateShowProgressDialog(false)
                },
                {
                  updateState(activity, allowCourierState, it, "0", reason, imageString)
                },
                {
                    updateState(activity, allowCourierState, it, "0", reason, imageString)
                },
            )
        } else {
            updateState(activity, allowCourierState, "", "0", reason, imageString)
        }
    }

    internal fun updateState(
        activity: AppCompatActivity,
        allowCourierState: Int,
        tag: String,
        isForceCheck: String,
        reason: String,
        imageString: String,
    ) {
        // The target state is the opposite of the current one: it is -1 when the user's state is
        // "0" and 0 for anything else. It is computed before the request, so the value stored on
        // success matches what was sent.
        val state = if (GlobalVariables.user?.state == "0") -1 else 0
        viewModel
            .updateState(
                allowCourierState,
                tag,
                isForceCheck,
                reason,
                imageString,
                state.toString()
            ) {
                // Code 214 opens a second prompt instead of failing. Confirming passes the same
                // tag, reason, and image to confirmStateUpdate.
                if (it.getIntValue("code") == 214) {
                    show(
                        activity,
                        "切换状态异常",
                        """
    您未在规定地点进行操作
    ${if (GlobalVariables.user?.state == "0") {
                            "是否确认进入休息状态"
                        } else {
                            "是否确认进入接单状态"
                        }}
    """.trimIndent(),
                        "取消",
                        "确认",
                        {
                            cancelStateUpdate(it)
                        }
                    ) {
                        confirmStateUpdate(
                            it,
                            this@CourierOnlineTimeCheck,
                            activity,
                            allowCourierState,
                            tag,
                            reason,
                            imageString
                        )
                    }
                } else if (it.getIntValue("code") == 200) {
                    //成功
                    if (allowCourierState == 1) {
                        // The new state is stored locally, an event is posted, and the user info
                        // is refreshed only when allowCourierState is 1. Otherwise the request is
                        // only reported as sent, and the local state is not changed.
                        SharedPreferenceUtil.putString("state", state.toString())
                        EventBus.getDefault().post(MessageEvent("ChangeState"))
                        viewModel.getInfo()
                    } else {
                        CommonUtils.toast("已发送申请")
                    }
                } else {
                    // Any other code shows the server's message text as a toast.
                    CommonUtils.toast(it.getString("message"))
                }
            }
    }

    companion object {
        private const val CHECK_INTERVAL = 900000L
        /**
         * 28800 is 8 × 3600, and 14400 below is 4 × 3600. They match the hour values passed to
         * showOnlineTimeDialog by the two deal methods.
         */
        private const val EIGHT_HOURS_IN_SEC = 28800
        private const val FOUR_HOURS_IN_SEC = 14400
        private const val TAG = "ServiceCheckerUtil"
    }

}
