/*
 * Shows a fixed title and the text passed in the withdraw_desc extra on a plain text layout; the
 * back button closes the screen.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import com.example.runfastpeisong.databinding.ActivityRecordsTextBinding
import com.evsatro.base.BaseViewBindActivity

/**
 * 提现规则: the team's withdrawal rules text (extra withdraw_desc).
 */
class WithdrawalRulesActivity : BaseViewBindActivity<ActivityRecordsTextBinding>() {

    override fun getViewBinding(inflater: LayoutInflater) = ActivityRecordsTextBinding.inflate(inflater)

    override fun initView() {
        binding.head.tvTitle.text = "提现规则"
        binding.head.btnBack.setOnClickListener { finish() }
        // When the extra is missing this gets null, and the text view is left empty.
        binding.tvText.text = intent.getStringExtra("withdraw_desc")
    }
}
