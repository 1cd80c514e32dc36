/*
 * Shows the delivery reward and punishment rules that the server returns. fetchData calls getRule,
 * which sends a GET request with the common headers. On a code-200 reply, getRule turns the data
 * field into the private Rule class with Gson and passes it to loadRule. loadRule goes through
 * each rule section in a fixed order: a switch equal to "1" makes that section's container visible
 * and, when isXiuXiuYiDa is true, recolours it. It then parses the section's JSON array config
 * with fastjson and appends one row view per tier. The companion object holds the theme flag, the
 * arrow drawable and the colours, and every instance shares them.
 */
package com.evsatro.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityRewardPunishRuleBinding
import com.evsatro.base.BaseActivity
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.util.CommonUtils
import com.evsatro.util.ImgCacheUtil
import com.evsatro.util.colorResources
import com.evsatro.util.drawableResources
import com.evsatro.util.dp2px
import com.evsatro.util.throttleClicks
import com.evsatro.views.DoubleItemL
import com.evsatro.views.JoinRewardMerchantDialog
import com.evsatro.views.TripleItemL
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

class RewardPunishRuleActivity : BaseActivity() {
    /**
     * Assigned only in initView; loadRule reads it from the network callback, so initView must
     * have run before any response arrives.
     */
    private lateinit var binding: ActivityRewardPunishRuleBinding

    override fun initVariables() {

    }

    /**
     * Inflates the view binding, makes it the content view, wires the back button to finish, and
     * sets the header title.
     */
    override fun initView() {
        binding = ActivityRewardPunishRuleBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        binding.rlHeader.btnBack.setOnClickListener { v -> finish() }
        binding.rlHeader.tvTitle.setText("奖惩规则")

        // Under the isXiuXiuYiDa theme the reward and punishment divider lines take the
        // companion's shared background colour instead of the layout's.
        if (isXiuXiuYiDa) {
            binding.apply {
                vRewardLine.setBackgroundColor(xxydBgColor)
                vPunishLine.setBackgroundColor(xxydBgColor)
            }
        }


    }

    /**
     * Nothing is cached, so each call to fetchData sends a fresh request through getRule.
     */
    override fun fetchData() {
        getRule()
    }

    private fun getRule() {

        // The progress dialog opens before the request, and each callback dismisses it as its
        // first step, so every completion path closes it.
        showProgressDialog()
        // The request is tagged with this activity's class, so OkHttpUtils can find it by that
        // tag; the reply is handled as a JSONObject by JSONCallBack.
        OkHttpUtils.get().url(UrlConstants.GET_NEW_REWARD_PUNISH_RULE).headers(CommonUtils.getHeader()).tag(
            RewardPunishRuleActivity::class.java
        ).build().execute(object : JSONCallBack() {
            // A transport failure shows a generic network error toast and renders nothing.
            override fun onError(call: Call, e: Exception, id: Int) {
                dismissProgressDialog()

                CommonUtils.toast("网络异常")

            }

            override fun onResponse(response: JSONObject?, id: Int) {
                dismissProgressDialog()
                // A null parsed body is treated the same as a network failure.
                if (response == null) {
                    CommonUtils.toast("网络异常")
                   
                    return
                }
                // Any code other than 200 shows the server's message field as a toast and leaves
                // every section unrendered.
                if (response.getIntValue("code") != 200) {
                    CommonUtils.toast(response.getString("message"))
               
                } else {
                    // The data field is read back as a string and mapped onto Rule by field name;
                    // if Gson yields null, for example when data is absent, nothing is rendered.
                    val rule = ImgCacheUtil.gson.fromJson(response.getString("data"), Rule::class.java)
                    if (rule != null) {
                        loadRule(rule)
                    }
                }
            }
        })
    }

    /**
     * Every property is a String: either nullable or defaulted to "0". Keys missing from the data
     * therefore never throw; they just fail the comparisons with "1" in loadRule. Each *_config
     * field holds a JSON array as text, which loadRule parses itself.
     */
    private data class Rule(
        val complete_order_count: String? = null,
        val complete_order_count_config: String? = null,
        val complete_order_count_type: String? = null,
        val complete_order_count_merchant_type: String? = null,


        val complete_order_time: String? = null,
        val complete_order_time_config: String? = null,
        val complete_order_time_type: String? = null,
        val complete_order_time_merchant_type: String? = null,


        val good_comment: String? = null,
        val good_comment_config: String? = null,

        val punishment_get: String? = null,
        val punishment_get_config: String? = null,

        val punishment_over: String? = null,
        val punishment_over_config: String? = null,

        val bad_comment: String? = null,
        val bad_comment_config: String? = null,

        val transorder_punish: String? = null,
        val transorder_punish_config: String? = null,


        val over_distance_out_punish: String? = null,
        val over_distance_out_punish_config: String? = null,

        val get_distance_out_punish: String? = null,
        val get_distance_out_punish_config: String? = null,

        //全勤奖
        val full_attendance_switch: String = "0",
        val full_attendance_config: String? = null,
        //迟到处罚
        val late_punishment_switch: String = "0",

        val late_punishment_config: String? = null,
        //早退处罚
        val early_leave_punishment_switch: String = "0",
        val early_leave_punishment_config: String? = null,

        val scheduling_online_punishment_switch: String? = null,
        val scheduling_online_punishment_config: String? = null,

        val scheduling_over_order_punishment_switch: String? = null,
        val scheduling_over_order_punishment_config: String? = null,

        val everyday_punishment_config: String? = null,
        val everyday_punishment_switch: String? = null,
    )


    /**
     * Renders each enabled section by appending row views to its item container. Rows are only
     * added, never cleared, so each call adds a full set of rows. A section whose switch is not
     * exactly "1", including null, keeps the visibility the layout gives it.
     */
    private fun loadRule(rule: Rule) {

        // Reward for the number of completed orders.
        if (rule.complete_order_count == "1") {
            binding.llCompleteOrderCount.setVisibility(View.VISIBLE)


            // The tint goes onto the companion's single arrowRight drawable, the same object
            // placed beside the merchant labels in both reward sections.
            if (isXiuXiuYiDa) {
                binding.apply {
                    llBgAddRewardMerchant.setBackgroundResource(R.drawable.bg_add_reward_merchant_xxyd)
                    llBgAddRewardOrder.setBackgroundResource(R.drawable.bg_add_reward_order_xxyd)
                    llCompleteOrderCountItemBg.setBackgroundColor(xxydBgColor)
                    tvCompleteOrderRewardMerchant.setTextColor(xxydTextColor)
                    tvCompleteRewardOrderType.setTextColor(xxydTextColor)

                    arrowRight?.setTint(xxydTextColor)
                }
            }




            // Merchant type "0" shows a plain all-merchants label. Any other value, null included,
            // shows the partial-merchants label with the arrow and a click handler.
            if (rule.complete_order_count_merchant_type == "0") {
                binding.tvCompleteOrderRewardMerchant.setText("全部商户")

            } else {
                binding.tvCompleteOrderRewardMerchant.setText("部分商户")
                binding.tvCompleteOrderRewardMerchant.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    arrowRight,
                    null
                )
                binding.tvCompleteOrderRewardMerchant.setCompoundDrawablePadding(dp2px(5))
                // Opens JoinRewardMerchantDialog with "1" for this order-count reward, whereas the
                // order-time section passes "2". Both pass lifecycleScope.
                binding.tvCompleteOrderRewardMerchant.throttleClicks {
                    JoinRewardMerchantDialog(
                        this@RewardPunishRuleActivity,
                        "1",
                        lifecycleScope
                    ).show()
                }
            }

            // Type "0" selects the all-orders label; every other value, null included, selects the
            // label for orders delivered without going over time.
            binding.tvCompleteRewardOrderType.setText(if (rule.complete_order_count_type == "0") "全部订单" else "送达未超时订单")

            // Each element needs count and money. For example, {"count":"10","money":"5"} becomes
            // a two-column row of "10" and "+5".
            val config = JSON.parseArray(rule.complete_order_count_config)
            var i = 0
            val size = config.size
            while (i < size) {
                val item = config.getJSONObject(i)
                val itemV = DoubleItemL(this)
                itemV.setDatas(item.getString("count"), "+" + item.getString("money"))
                binding.llCompleteOrderCountItem.addView(itemV)

                i++
            }

        }

        // Reward for orders completed within time windows. Its rows have three columns, so it uses
        // TripleItemL instead of DoubleItemL.
        if (rule.complete_order_time == "1") {
            binding.llCompleteOrderTime.setVisibility(View.VISIBLE)


            if (isXiuXiuYiDa) {
                binding.apply {
                    llTimeBgAddRewardMerchant.setBackgroundResource(R.drawable.bg_add_reward_merchant_xxyd)
                    llTimeBgAddRewardOrder.setBackgroundResource(R.drawable.bg_add_reward_order_xxyd)
                    llCompleteOrderTimeItemBg.setBackgroundColor(xxydBgColor)
                    tvCompleteOrderTimeRewardMerchant.setTextColor(xxydTextColor)
                    tvCompleteTimeRewardOrderType.setTextColor(xxydTextColor)

                    arrowRight?.setTint(xxydTextColor)
                }
            }




            // Same merchant-type rule as the order-count section; the dialog opened below receives
            // "2".
            if (rule.complete_order_time_merchant_type == "0") {
                binding.tvCompleteOrderTimeRewardMerchant.setText("全部商户")
            } else {
                binding.tvCompleteOrderTimeRewardMerchant.setText("部分商户")
                binding.tvCompleteOrderTimeRewardMerchant.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    arrowRight,
                    null
                )
                binding.tvCompleteOrderTimeRewardMerchant.setCompoundDrawablePadding(dp2px(5))
                binding.tvCompleteOrderTimeRewardMerchant.throttleClicks {
                    JoinRewardMerchantDialog(
                        this@RewardPunishRuleActivity,
                        "2",
                        lifecycleScope
                    ).show()
                }
            }

            binding.tvCompleteTimeRewardOrderType.setText(if (rule.complete_order_time_type == "0") "全部订单" else "送达未超时订单")

            // Each element needs start_time, end_time, count and money. For example, start_time
            // "11:00", end_time "13:00", count "20", money "8" gives "11:00-13:00", "20", "+8".
            val config = JSON.parseArray(rule.complete_order_time_config)
            var i = 0
            val size = config.size
            while (i < size) {
                val item = config.getJSONObject(i)
                val itemV = TripleItemL(this)
                itemV.setDatas(
                    item.getString("start_time") + "-" + item.getString("end_time"),
                    item.getString("count"),
                    "+" + item.getString("money")
                )

                binding.llCompleteOrderTimeItem.addView(itemV)

                i++
            }
        }

        // Good-comment reward: one row per star value, each showing the star text and the money
        // with a leading plus sign.
        if (rule.good_comment == "1") {
            binding.llGoodComment.setVisibility(View.VISIBLE)

            if (isXiuXiuYiDa) {
                binding.llGoodCommentItemBg.setBackgroundColor(
                    xxydBgColor
                )
            }


            val config = JSON.parseArray(rule.good_comment_config)
            var i = 0
            val size = config.size
            while (i < size) {
                val item = config.getJSONObject(i)
                val itemV = DoubleItemL(this)
                itemV.setDatas(item.getString("star"), "+" + item.getString("money"))
                binding.llGoodCommentItem.addView(itemV)

                i++
            }
        }

        // From here on, the money column takes a leading minus sign. Each element's start and end
        // are joined with a hyphen; for example, start "5", end "10", money "2" gives "5-10" and
        // "-2".
        if (rule.punishment_get == "1") {
            binding.llPunishmentGet.setVisibility(View.VISIBLE)



            if (isXiuXiuYiDa) {
                binding.llPunishmentGetItemBg.setBackgroundColor(
                    xxydBgColor
                )
            }

            val config = JSON.parseArray(rule.punishment_get_config)
            var i = 0
            val size = config.size
            while (i < size) {
                val item = config.getJSONObject(i)
                val itemS = item.getString("start")
                val itemE = item.getString("end")
                val itemV = DoubleItemL(this)
                itemV.setDatas(itemS + "-" + itemE, "-" + item.getString("money"))
                binding.llPunishmentGetItem.addView(itemV)

                i++
            }
        }

        // Same start-end row format as the section above, with its own config and container.
        if (rule.punishment_over == "1") {
            binding.llPunishmentOver.setVisibility(View.VISIBLE)

            if (isXiuXiuYiDa) {
                binding.llPunishmentOverItemBg.setBackgroundColor(
                    xxydBgColor
                )
            }

            val config = JSON.parseArray(rule.punishment_over_config)
            var i = 0
            val size = config.size
            while (i < size) {
                val item = config.getJSONObject(i)
                val itemS = item.getString("start")
                val itemE = item.getString("end")
                val itemV = DoubleItemL(this)
                itemV.setDatas(itemS + "-" + itemE, "-" + item.getString("money"))
                binding.llPunishmentOverItem.addView(itemV)

                i++

            }
        }

        // Same start-end and minus-money row format, filled from transorder_punish_config.
        if (rule.transorder_punish == "1") {
            binding.llTransorderPunish.setVisibility(View.VISIBLE)

            if (isXiuXiuYiDa) {
                binding.llTransorderPunishItemBg.setBackgroundColor(
                    xxydBgColor
                )
            }

            val config = JSON.parseArray(rule.transorder_punish_config)
            var i = 0
            val size = config.size
            while (i < size) {
                val item = config.getJSONObject(i)
                val itemS = item.getString("start")
                val itemE = item.getString("end")
                val itemV = DoubleItemL(this)
                itemV.setDatas(itemS + "-" + itemE, "-" + item.getString("money"))
                binding.llTransorderPunishItem.addView(itemV)

                i++

            }
        }

        // Bad-comment penalty: star text paired with a negative amount. The recolour runs before
        // the section is made visible; both touch only this section's views.
        if (rule.bad_comment == "1") {

            if (isXiuXiuYiDa) {
                binding.llBadCommentItemBg.setBackgroundColor(
                    xxydBgColor
                )
            }


            binding.llBadComment.setVisibility(View.VISIBLE)

            val config = JSON.parseArray(rule.bad_comment_config)
            var i = 0
            val size = config.size
            while (i < size) {
                val item = config.getJSONObject(i)
                val itemV = DoubleItemL(this)
                itemV.setDatas(item.getString("star"), "-" + item.getString("money"))
                binding.llBadCommentItem.addView(itemV)

                i++
            }
        }

        // Distance penalty rows append a "km" unit. For example, start "1", end "3", money "4"
        // gives "1-3km" and "-4".
        if (rule.get_distance_out_punish == "1") {

            if (isXiuXiuYiDa) {
                binding.llGetDistanceOutPunishItemBg.setBackgroundColor(
                    xxydBgColor
                )
            }


            binding.llGetDistanceOutPunish.setVisibility(View.VISIBLE)
            val config = JSON.parseArray(rule.get_distance_out_punish_config)
            var i = 0
            val size = config.size
            while (i < size) {
                val item = config.getJSONObject(i)
                val itemS = item.getString("start")
                val itemE = item.getString("end")
                val itemV = DoubleItemL(this)
                itemV.setDatas(
                    itemS + "-" + itemE + "km",
                    "-" + item.getString("money")
                )
                binding.llGetDistanceOutPunishItem.addView(itemV)

                i++
            }
        }

        // Same kilometre row format as the section above, using the over_distance fields and
        // container.
        if (rule.over_distance_out_punish == "1") {

            if (isXiuXiuYiDa) {
                binding.llOverDistanceOutPunishItemBg.setBackgroundColor(
                    xxydBgColor
                )
            }


            binding.llOverDistanceOutPunish.setVisibility(View.VISIBLE)

            val config = JSON.parseArray(rule.over_distance_out_punish_config)
            var i = 0
            val size = config.size
            while (i < size) {
                val item = config.getJSONObject(i)
                val itemS = item.getString("start")
                val itemE = item.getString("end")
                val itemV = DoubleItemL(this)

                itemV.setDatas(
                    itemS + "-" + itemE + "km",
                    "-" + item.getString("money")
                )
                binding.llOverDistanceOutPunishItem.addView(itemV)

                i++
            }
        }

        // This switch defaults to "0" instead of null; a missing key still leaves the section
        // unrendered. Each row pairs num with a positive money value.
        if (rule.full_attendance_switch == "1") {


            if (isXiuXiuYiDa) {
                binding.llFullAttendanceItemBg.setBackgroundColor(
                    xxydBgColor
                )
            }


            binding.llFullAttendance.setVisibility(View.VISIBLE)

            val config = JSON.parseArray(rule.full_attendance_config)
            var i = 0
            val size = config.size
            while (i < size) {
                val item = config.getJSONObject(i)
                val itemE = item.getString("num")
                val itemV = DoubleItemL(this)

                itemV.setDatas(
                    itemE,
                    "+" + item.getString("money")
                )
                binding.llFullAttendanceItem.addView(itemV)

                i++
            }
        }

        // Late penalty tiers use min and max minutes. A max of "-1" marks an open-ended tier.
        if (rule.late_punishment_switch == "1") {


            if (isXiuXiuYiDa) {
                binding.llLatePunishmentItemBg.setBackgroundColor(
                    xxydBgColor
                )
            }


            binding.llLatePunishment.setVisibility(View.VISIBLE)

            val config = JSON.parseArray(rule.late_punishment_config)
            var i = 0
            val size = config.size
            while (i < size) {
                val item = config.getJSONObject(i)
                var itemS = item.getString("min")
                val itemE = item.getString("max")
                // An open tier reads as "超过" plus min plus "分钟"; for example, min "30" gives
                // "超过30分钟". A bounded tier, such as min "10" and max "20", gives "10-20".
                if (item.getString("max") == "-1") {


                    itemS = "超过" + item.getString("min") + "分钟"
                } else {
                    itemS += "-" + itemE
                }
                val itemV = DoubleItemL(this)


                itemV.setDatas(
                    itemS,
                    "-" + item.getString("money")
                )
                binding.llLatePunishmentItem.addView(itemV)

                i++
            }
        }

        // Early-leave penalty uses the same min/max tier rule as the late penalty, including the
        // "-1" open-ended marker.
        if (rule.early_leave_punishment_switch == "1") {

            binding.llEarlyLeavePunishment.setVisibility(View.VISIBLE)

            if (isXiuXiuYiDa) {
                binding.llEarlyLeavePunishmentItemBg.setBackgroundColor(
                    xxydBgColor
                )
            }


            val config = JSON.parseArray(rule.early_leave_punishment_config)
            var i = 0
            val size = config.size
            while (i < size) {
                val item = config.getJSONObject(i)
                var itemS = item.getString("min")
                val itemE = item.getString("max")


                if (item.getString("max") == "-1") {
                    itemS = "超过" + item.getString("min") + "分钟"
                } else {
                    itemS += "-" + itemE
                }


                val itemV = DoubleItemL(this)
                itemV.setDatas(
                    itemS,
                    "-" + item.getString("money")
                )
                binding.llEarlyLeavePunishmentItem.addView(itemV)

                i++
            }
        }

        // Scheduling over-order penalty: the open-ended label counts orders with "单" instead of
        // minutes, so min "50" with max "-1" reads "超过50单".
        if (rule.scheduling_over_order_punishment_switch == "1") {

            binding.llSchedulingOverOrderPunishment.setVisibility(View.VISIBLE)



            if (isXiuXiuYiDa) {
                binding.llSchedulingOverOrderPunishmentItemBg.setBackgroundColor(
                    xxydBgColor
                )
            }


            val config = JSON.parseArray(rule.scheduling_over_order_punishment_config)
            var i = 0
            val size = config.size
            while (i < size) {
                val item = config.getJSONObject(i)
                var itemS = item.getString("min")
                val itemE = item.getString("max")


                if (item.getString("max") == "-1") {
                    itemS = "超过" + item.getString("min") + "单"
                } else {
                    itemS += "-" + itemE
                }

                val itemV = DoubleItemL(this)
                itemV.setDatas(
                    itemS,
                    "-" + item.getString("money")
                )
                binding.llSchedulingOverOrderPunishmentItem.addView(itemV)

                i++
            }
        }

        // Scheduling online penalty: same minute-based tier labels as the late and early-leave
        // sections.
        if (rule.scheduling_online_punishment_switch == "1") {


            if (isXiuXiuYiDa) {
                binding.llSchedulingOnlinePunishmentItemBg.setBackgroundColor(
                    xxydBgColor
                )
            }


            binding.llSchedulingOnlinePunishment.setVisibility(View.VISIBLE)

            val config = JSON.parseArray(rule.scheduling_online_punishment_config)
            var i = 0
            val size = config.size
            while (i < size) {
                val item = config.getJSONObject(i)
                var itemS = item.getString("min")
                val itemE = item.getString("max")
                if (item.getString("max") == "-1") {
                    itemS = "超过" + item.getString("min") + "分钟"
                } else {
                    itemS += "-" + itemE
                }
                val itemV = DoubleItemL(this)
                itemV.setDatas(
                    itemS,
                    "-" + item.getString("money")
                )
                binding.llSchedulingOnlinePunishmentItem.addView(itemV)

                i++
            }
        }

        // Daily penalty: an open-ended tier in the last position becomes the explanatory tips text
        // instead of a row; any earlier tiers become rows.
        if (rule.everyday_punishment_switch == "1") {


            if (isXiuXiuYiDa) {
                binding.llEverydayPunishmentItemBg.setBackgroundColor(
                    xxydBgColor
                )
            }


            binding.llEverydayPunishment.setVisibility(View.VISIBLE)

            val config = JSON.parseArray(rule.everyday_punishment_config)
            var i = 0
            val size = config.size
            while (i < size) {
                val item = config.getJSONObject(i)
                var itemS = item.getString("min")
                val itemE = item.getString("max")

                // An open-ended last tier fills the tips text instead of adding a row
                if (item.getString("max") == "-1" && i == config.size - 1) {
                    // The first %s is filled with the tier's min value and the second with its
                    // money value.
                    binding.tvEverydayPunishmentTips.setText(
                        String.format(
                            "配送员每日在线时长大于%s分钟纳入统计，每日0时至%s时算作前一天在线时长；",
                            item.getString("min"),
                            item.getString("money")
                        )
                    )
                    // The increment must come before continue; without it the while loop would
                    // re-read the same index forever.
                    i++
                    continue
                }

                // An open-ended tier that is not last still becomes a normal row. For example,
                // three tiers where the middle one has max "-1" give two rows plus whatever the
                // last tier produces.
                if (item.getString("max") == "-1") {
                    itemS = "超过" + item.getString("min") + "分钟"
                } else {
                    itemS += "-" + itemE
                }
                val itemV = DoubleItemL(this)
                itemV.setDatas(
                    itemS,
                    "-" + item.getString("money")
                )
                binding.llEverydayPunishmentItem.addView(itemV)

                i++
            }
        }


    }

    /**
     * These vals are computed once when the companion is first initialised. They are never
     * re-read, and every instance of the activity shares them.
     */
    companion object {
        /**
         * Read once from ThemeUIManager; it decides every recolouring branch in initView and
         * loadRule.
         */
        val isXiuXiuYiDa = ThemeUIManager.isXIUXIUUI()

        /**
         * A single drawable object shared by all instances. Any tint set on it in loadRule stays
         * on it for every later use.
         */
        val arrowRight = drawableResources(R.drawable.icon_arrow_right_blue)

        /**
         * Background colour for the divider lines and item backgrounds under the isXiuXiuYiDa
         * theme.
         */
        val xxydBgColor = colorResources(R.color.main)
        /**
         * Text colour for the merchant and order-type labels; it is also the tint given to
         * arrowRight under that theme.
         */
        val xxydTextColor = colorResources(R.color.color_FFFC6F2B)
    }
}
