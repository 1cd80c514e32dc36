/*
 * Loads the courier's push sound config when start runs and shows one switch per known key that
 * the reply contains, in LABELS order. Every switch closes over the same config object, so a saved
 * toggle changes that shared object and the whole object is stored again. keep writes the same
 * JSON string to the global push config and to the "pushConfig" preference, both after loading and
 * after each saved change.
 */
package com.evsatro.activity

import androidx.appcompat.widget.SwitchCompat
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.util.SharedPreferenceUtil

/**
 * 消息铃声设置: the courier's push sound switches (GET_COURIER_PUSH_CONFIG, "1" on); each change is
 * saved with SET_COURIER_PUSH_CONFIG and kept as the push config that the push messages read.
 */
class MsgRingSettingNewActivity : MineListActivity() {
    override val screenTitle = "消息铃声设置"

    override fun start() = call(HttpMethod.GET, UrlConstants.GET_COURIER_PUSH_CONFIG, null) { res ->
        val config = res.getJSONObject("data")
        keep(config.toJSONString())
        // Clears the list, but the switches below are added straight to llList, so the empty text
        // has to be set again once the loop ends.
        rows(emptyList())
        for ((key, label) in LABELS) {
            // A key missing from the reply gets no switch, and reply keys that are not in LABELS
            // are ignored.
            if (!config.containsKey(key)) continue
            binding.llList.addView(SwitchCompat(this).apply {
                text = label
                textSize = 15f
                setPadding(32, 32, 32, 32)
                // Any value other than "1", null included, shows the switch as off.
                isChecked = config.getString(key) == "1"
                setOnCheckedChangeListener { _, on ->
                    call(HttpMethod.POST, UrlConstants.SET_COURIER_PUSH_CONFIG, mapOf(key to if (on) "1" else "0")) {
                        // This runs only after a 200 reply from call, so a save that fails leaves
                        // config and the stored copy unchanged.
                        config[key] = if (on) "1" else "0"
                        keep(config.toJSONString())
                    }
                }
            })
        }
        // Counts the switches actually added. For example, a reply with none of the eleven keys
        // adds nothing and shows the empty text.
        binding.tvEmpty.visibility = if (binding.llList.childCount == 0) android.view.View.VISIBLE else android.view.View.GONE
    }

    private fun keep(config: String) {
        GlobalVariables.setPushConfig(config)
        SharedPreferenceUtil.putString("pushConfig", config)
    }

    private companion object {
        /**
         * linkedMapOf keeps insertion order, so the switches appear in the order listed here.
         */
        val LABELS = linkedMapOf(
            "accept_voice" to "新订单提示音", "group_voice" to "群抢单提示音", "transfer_order" to "转单提醒",
            "transfer_deny" to "转单被拒提醒", "team_cancel_order" to "团队取消订单提醒", "auto_send_courier" to "自动派单提醒",
            "work_state_voice" to "上下班提醒", "arrive_timeout_notice" to "到店超时提醒", "over_timeout_notice" to "送达超时提醒",
            "prepared_order_voice" to "出餐提醒", "chat_notice" to "聊天消息提醒"
        )
    }
}
