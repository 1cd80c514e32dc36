/*
 * Lets the user choose one of three layouts for the group order-grabbing list, shows a preview
 * image of it, and stores the choice as an int under "group_list_style" in SharedPreferenceUtil.
 * initView wires the back and save buttons and then runs initVariables. initVariables reads the
 * stored value, installs the radio-group listener, and then checks the matching button. Checking
 * the button fires the listener, so the first preview appears without a tap. Only save() writes
 * the choice back; leaving through back discards it.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivitySetGroupListStyleBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.util.DisplayUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.changeImageViewMatrix
import com.evsatro.util.dp2px

class SetGroupListStyleActivity : BaseViewBindActivity<ActivitySetGroupListStyleBinding>() {
    
    /**
     * Current choice: 0 by order, 1 by group, 2 by merchant. The radio listener sets it and save()
     * persists it.
     */
    private var listStyle: Int = 0

    override fun getViewBinding(inflater: LayoutInflater): ActivitySetGroupListStyleBinding {
        return ActivitySetGroupListStyleBinding.inflate(inflater)
    }

    override fun initView() {
        binding.btnBack.setOnClickListener { finish() }
        binding.tvTitle.text = "群抢单列表"
        binding.btnSave.setOnClickListener { save() }
        initVariables()
    }

    private fun initVariables() {
        // Styles 0 and 1 use different preview drawables for the default theme and other themes.
        // Style 2 uses one drawable in every theme.
        val orderStyleRes = if (ThemeUIManager.isDefaultUI()) R.drawable.group_list_style0 else R.drawable.wz_group_list_style0
        val groupStyleRes = if (ThemeUIManager.isDefaultUI()) R.drawable.group_list_style1 else R.drawable.wz_group_list_style1

        listStyle = SharedPreferenceUtil.getInt("group_list_style", 0)

        // Every preview is sized to screen width minus 40dp. For example, a 1080px screen at
        // density 3 gives 960px.
        binding.rgSetting.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_according_to_order -> {
                    listStyle = 0
                    binding.imageView.changeImageViewMatrix(orderStyleRes, DisplayUtils.getScreenWidth() - dp2px(40))
                }
                R.id.rb_according_to_group -> {
                    listStyle = 1
                    binding.imageView.changeImageViewMatrix(groupStyleRes, DisplayUtils.getScreenWidth() - dp2px(40))
                }
                R.id.rb_according_to_merchant -> {
                    listStyle = 2
                    binding.imageView.changeImageViewMatrix(R.drawable.merchant_list_style, DisplayUtils.getScreenWidth() - dp2px(40))
                }
            }
        }

        // A stored value outside 0..2 checks no button and shows no preview. listStyle keeps that
        // value, so saving writes it back unchanged.
        when (listStyle) {
            0 -> binding.rgSetting.check(R.id.rb_according_to_order)
            1 -> binding.rgSetting.check(R.id.rb_according_to_group)
            2 -> binding.rgSetting.check(R.id.rb_according_to_merchant)
        }
    }

    private fun save() {
        SharedPreferenceUtil.putInt("group_list_style", listStyle)
        finish()
    }
}
