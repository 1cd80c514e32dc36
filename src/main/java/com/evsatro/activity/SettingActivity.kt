/*
 * Serves as the settings hub. A single onClick routes each row tap by view id to a sub-screen, to
 * logout, or to image-cache clearing. Flags on the global user object decide whether the
 * team-switch row and the order-setting row are shown. Logout first asks for confirmation in a
 * dialog stretched to 90% of the screen width.
 */
package com.evsatro.activity

import android.app.AlertDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivitySettingBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.util.CommonUtils
import com.evsatro.util.ImgCacheUtil

class SettingActivity : BaseViewBindActivity<ActivitySettingBinding>(), View.OnClickListener {

    override fun getViewBinding(inflater: LayoutInflater): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.head.btnBack.setOnClickListener(this)
        binding.btnLogout.setOnClickListener(this)//退出登录

        binding.llChooseTeam.setOnClickListener(this)
        // Only the exact string "1" shows the team-switch row; any other value, including null,
        // hides it. This is read once in initView, so a flag change takes effect only when the
        // screen is recreated.
        if (GlobalVariables.user.courier_change_team_switch == "1") {
            binding.llChooseTeam.visibility = View.VISIBLE
        } else {
            binding.llChooseTeam.visibility = View.GONE
        }

        binding.llAccountAndSecurity.setOnClickListener(this)//账户和安全
        binding.llAboutUs.setOnClickListener(this)//关于我们
        binding.llMsgRingSetting.setOnClickListener(this)//消息铃声设置
        binding.llOrderSetting.setOnClickListener(this)//下单设置
        binding.llPhoneSetting.setOnClickListener(this)//电话设置
        binding.llPushSetting.setOnClickListener(this)//手机接单设置
        binding.llClear.setOnClickListener(this)//清理缓存
        binding.head.tvTitle.text = "设置"
        initVariables()
    }

    private fun initVariables() {
        // The order-setting row follows the same rule and is shown only when
        // is_open_own_app_config is exactly "1".
        if (GlobalVariables.user.is_open_own_app_config == "1") {
            binding.llOrderSetting.visibility = View.VISIBLE
        } else {
            binding.llOrderSetting.visibility = View.GONE
        }
    }

    /**
     * 退出登录
     */
    private fun logout() {
        val builder = AlertDialog.Builder(this)
        // Only the positive button runs CommonUtils.logout(); the negative button just closes the
        // dialog and leaves the session as it is.
        builder.setMessage("确认退出登录？")
            .setPositiveButton("确认") { _, _ -> CommonUtils.logout() }
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
        // The width is changed on the window of the dialog already shown. If there is no window,
        // the dialog keeps its default width.
        val dialog = builder.show()
        val window = dialog.window
        if (window != null) {
            val lp = window.attributes
            val dm = resources.displayMetrics
            // For example, a 1080px-wide screen gives a 972px dialog.
            lp.width = (dm.widthPixels * 0.9).toInt()
            window.attributes = lp
        }
    }

    override fun onClick(v: View) {
        // Each id here must match a view registered with this listener in initView; a registered
        // view whose id is missing here does nothing. The back button is the header's btn_back,
        // and the cache row uses the id llClear.
        when (v.id) {
            R.id.btn_back -> finish()
            R.id.btn_logout -> logout()
            R.id.ll_choose_team -> startActivity(Intent(this, SwitchTeamActivity::class.java))
            R.id.ll_account_and_security -> startActivity(Intent(this, AccountAndSecurityActivity::class.java))
            R.id.ll_about_us -> startActivity(Intent(this, AboutUsActivity::class.java))
            R.id.ll_msg_ring_setting -> startActivity(Intent(this, MsgRingSettingNewActivity::class.java))
            R.id.ll_order_setting -> startActivity(Intent(this, OrderSettingActivity::class.java))
            R.id.ll_phone_setting -> startActivity(Intent(this, PhoneSettingActivity::class.java))
            R.id.ll_push_setting -> startActivity(Intent(this, PushSettingActivity::class.java))
            R.id.llClear -> {
                // The success toast is shown unconditionally; no result from clearCache is
                // checked.
                ImgCacheUtil.clearCache()
                CommonUtils.toast("清除成功")
            }
        }
    }
}
