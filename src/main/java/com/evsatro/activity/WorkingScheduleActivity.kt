/*
 * Shows a courier's schedule as a calendar, with a list of shift details for the selected day
 * below it. The calendar is rendered from today's date and given two callbacks. The first reads
 * the month range back from the view and requests that range's per-day scheduling items, which are
 * pushed back into the calendar. The second fetches the tapped day's details, rebuilds the list
 * with a new adapter and fills in the day totals. Both GET requests send CommonUtils headers and
 * accept only response code 200; any other code, or a parse exception, shows the same toast.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityWorkingScheduleBinding
import com.example.runfastpeisong.databinding.ItemWorkingScheduleInfoBinding
import com.evsatro.base.BaseCommonAdapter
import com.evsatro.base.BaseCommonViewHolder
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.ItemScheduling
import com.evsatro.model.SchedulingInfo
import com.evsatro.util.colorResources
import com.evsatro.util.CommonUtils
import com.evsatro.util.yyyymmddFormat
import com.evsatro.util.shortToast
import com.evsatro.util.throttleClicks
import com.evsatro.views.CalendarDayBean
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call
import java.util.Date

/**
 * 工作排班
 */
class WorkingScheduleActivity : BaseViewBindActivity<ActivityWorkingScheduleBinding>() {


    override fun getViewBinding(inflater: LayoutInflater): ActivityWorkingScheduleBinding {
        return ActivityWorkingScheduleBinding.inflate(inflater)
    }

    /**
     * Back uses throttleClicks, so rapid repeated taps do not each reach finish().
     */
    override fun initView() {
        binding.vHead.tvTitle.text = "任务详情"
        binding.vHead.btnBack.throttleClicks {
            finish()
        }

        binding.schedulingView.renderView(Date(),
            {
                // The range is read from the view at callback time, so the request always matches
                // whichever month the calendar currently displays.
                val currentMonthFirstAndLast = binding.schedulingView.getCurrentMonthFirstAndLast()
                getScheduleStatisticsData(
                    currentMonthFirstAndLast.first,
                    currentMonthFirstAndLast.second
                )
            },
            {
                // The tapped day's date string is sent unchanged as the "date" query parameter.
                getScheduleInfo((it as CalendarDayBean).date)
            }
        )
    }

    /**
     * 获取指定日期的任务数据
     */
    private fun getScheduleInfo(date: String) {
        OkHttpUtils.get()
            .url(UrlConstants.GET_COURIER_SCHEDULING_INFO)
            .headers(CommonUtils.getHeader())
            .addParams("date", date)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {

                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    // fastjson's getIntValue yields 0 when "code" is missing, so such a response
                    // takes the toast branch like any non-200 code.
                    if (response != null && response.getIntValue("code") == 200) {
                        try {
                            val schedulingInfo = JSON.parseObject(
                                response.getString("data"),
                                SchedulingInfo::class.java
                            )

                            refreshInfoView(date == Date().yyyymmddFormat(), schedulingInfo)

                        } catch (e: Exception) {
                            e.printStackTrace()
                            shortToast("网络异常")
                        }
                    } else {
                        shortToast("网络异常")
                    }
                }
            })
    }


    /**
     * 当月任务统计
     */
    private fun getScheduleStatisticsData(firstDate: String, lastDate: String) {
        OkHttpUtils.get()
            .url(UrlConstants.GET_COURIER_SCHEDULING_LIST)
            .headers(CommonUtils.getHeader())
            .addParams("start_date", firstDate)
            .addParams("end_date", lastDate)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {

                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response != null && response.getIntValue("code") == 200) {

                        try {
                            // fastjson's parseArray returns null for a missing or empty "data"
                            // string; the empty-list fallback still reaches the calendar, so an
                            // empty month is sent as no items.
                            val items = JSON.parseArray(
                                response.getString("data"),
                                ItemScheduling::class.java
                            ) ?: mutableListOf()

                            binding.schedulingView.refreshSignData(ArrayList(items))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            shortToast("网络异常")
                        }

                    } else {
                        shortToast("网络异常")
                    }
                }
            })
    }

    private fun refreshInfoView(isToday: Boolean, schedulingInfo: SchedulingInfo) {

        // A new adapter over new_next_scheduling replaces the previous one on every day selection,
        // so rows from an earlier day never persist.
        binding.rlWorkingSchedule.adapter = object :
            BaseCommonAdapter<SchedulingInfo>(R.layout.item_working_schedule_info, schedulingInfo.new_next_scheduling) {
            override fun convert(
                baseHolder: BaseCommonViewHolder,
                item: SchedulingInfo
            ) {
                val itemBinding: ItemWorkingScheduleInfoBinding =
                    baseHolder.binding as ItemWorkingScheduleInfoBinding
                // Reset first because the view holder may be recycled from a row with a coloured
                // badge; a work_status outside "0"/"1"/"2" keeps this transparent background.
                itemBinding.tvStatus.setBackgroundResource(R.drawable.transparent)


                // Ids "-1" and "0" hide the time line; any other id, including null, shows it.
                when (item.scheduling_id) {
                    "-1" -> {
                        itemBinding.tvSchedulingTime.visibility = View.GONE
                    }

                    "0" -> {
                        itemBinding.tvSchedulingTime.visibility = View.GONE
                    }

                    else -> {
                        itemBinding.tvSchedulingTime.visibility = View.VISIBLE
                    }
                }

                // Only the background chosen here survives, because the date check below
                // overwrites tvStatus visibility for every row.
                when (item.work_status) {
                    "0" -> {
                        itemBinding.tvStatus.visibility = View.GONE
                    }

                    "1" -> {
                        itemBinding.tvStatus.setBackgroundResource(R.drawable.bg_4dp_radius_0fc807)
                        itemBinding.tvStatus.visibility = View.VISIBLE
                    }

                    "2" -> {
                        itemBinding.tvStatus.setBackgroundResource(R.drawable.bg_4dp_radius_f51f1f)
                        itemBinding.tvStatus.visibility = View.VISIBLE
                    }
                }
                // Order count and online time are coloured independently, each by its own status
                // flag.
                setTextColor(itemBinding.tvAttendanceOrder, item.scheduling_order_status)
                setTextColor(itemBinding.tvAttendanceOnline, item.scheduling_state_status)

                // 当天的排班不显示出勤状态
                itemBinding.tvStatus.visibility =
                    if (item.date != Date().yyyymmddFormat()) View.VISIBLE else View.GONE


                itemBinding.tvName.text = item.scheduling_name
                // For periods 09:00–11:00 with tardiness "1" and 14:00–18:00 with tardiness "0",
                // the text becomes "09:00-11:00（任务时间标准）\n14:00-18:00   ". A newline is added only
                // after a tardiness "1" period that is not last, and a null time_period leaves the
                // text empty.
                var timeRange = ""
                item.time_period?.forEachIndexed { index, period ->
                    timeRange += "${period.min}-${period.max}${if (period.tardiness == "1") "（任务时间标准）${if (index != item.time_period?.lastIndex) "\n" else ""}" else "   "}"
                }
                itemBinding.tvSchedulingTime.text = timeRange
                // Any work_status other than "1", including "0" and null, reads as abnormal
                // attendance.
                itemBinding.tvStatus.text = if (item.work_status == "1") "出勤正常" else "出勤异常"
                itemBinding.tvAttendanceTime.text = item.scheduling_duration
                itemBinding.tvTimeTips.text = "任务内在线时长需大于${item.assessment_least_online_time}"
                // The tip shows only when the value still has text after removing "--": "--" or
                // null hides it, while "30分钟" shows it. The same rule controls the order tip and
                // the lateness tip below.
                itemBinding.tvTimeTips.visibility =
                    if (!item.assessment_least_online_time?.replace("--", "").isNullOrEmpty()) View.VISIBLE else View.GONE
                itemBinding.tvAttendanceOrder.text =
                    item.scheduling_complete_num
                itemBinding.tvOrderTips.text = "任务内最少送达${item.scheduling_least_order_num}"
                itemBinding.tvOrderTips.visibility =
                    if (!item.scheduling_least_order_num?.replace("--", "").isNullOrEmpty()) View.VISIBLE else View.GONE

                itemBinding.tvAttendanceOnline.text = item.scheduling_online_time

                // With scheduling_late_time "5分钟", the label reads "晚到（5分钟）" in red. With "--" or
                // null, it falls back to a grey "--" placeholder.
                itemBinding.tvLateTime.text = when {
                    // Each branch sets its colour, as a recycled row may come from the other one.
                    !item.scheduling_late_time?.replace("--", "").isNullOrEmpty() -> {
                        itemBinding.tvLateTime.setTextColor(colorResources(R.color.color_f51f1f))
                        "晚到（${item.scheduling_late_time}）"
                    }
                    else -> {
                        itemBinding.tvLateTime.setTextColor(colorResources(R.color.color_333333))
                        "--"
                    }
                }

                itemBinding.tvOnlineTips.text = "任务迟到考核时间${item.scheduling_exam_late_time}"
                itemBinding.tvOnlineTips.visibility =
                    if (!item.scheduling_exam_late_time?.replace("--", "").isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }


        // Day totals come from the outer SchedulingInfo rather than from any row, and are set
        // after the adapter is replaced.
        binding.tvAllDayTime.text = schedulingInfo.duration
        binding.tvAllDayOrder.text = schedulingInfo.complete_num
    }


    /**
     * Status "1" is green (color_0fc807) and "2" is red (color_f51f1f). "0", null and any unknown
     * value all fall to grey color_333333, so a recycled view always receives an explicit colour.
     */
    private fun setTextColor(textView: TextView, status: String?) {
        when (status) {
            "0" -> {
                textView.setTextColor(colorResources(R.color.color_333333))
            }

            "1" -> {
                textView.setTextColor(colorResources(R.color.color_0fc807))
            }

            "2" -> {
                textView.setTextColor(colorResources(R.color.color_f51f1f))
            }

            else -> {
                textView.setTextColor(colorResources(R.color.color_333333))
            }
        }
    }


}
