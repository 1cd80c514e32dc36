package com.evsatro.activity

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityMineListBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.base.sendHttp
import com.evsatro.http.HttpMethod
import com.evsatro.util.CommonUtils

/**
 * The plain screens the mine center and the settings open (activity_mine_list): a title, a summary
 * line, rows and one action button. start() runs once the views are there.
 */
abstract class MineListActivity : BaseViewBindActivity<ActivityMineListBinding>() {
    abstract val screenTitle: String
    abstract fun start()

    override fun getViewBinding(inflater: LayoutInflater) = ActivityMineListBinding.inflate(inflater)

    override fun initView() {
        binding.head.tvTitle.text = screenTitle
        binding.head.btnBack.setOnClickListener { finish() }
        start()
    }

    fun info(text: CharSequence) {
        binding.tvInfo.text = text
        binding.tvInfo.visibility = View.VISIBLE
    }

    /** Replaces the rows; no rows shows the empty text. */
    fun rows(items: List<CharSequence>, onClick: ((Int) -> Unit)? = null) {
        binding.llList.removeAllViews()
        items.forEachIndexed { i, text ->
            binding.llList.addView(TextView(this, null, 0, R.style.mine_row).apply {
                this.text = text
                if (onClick != null) setOnClickListener { onClick(i) }
            })
        }
        binding.tvEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    fun action(text: String?, onClick: () -> Unit = {}) {
        binding.btnAction.visibility = if (text == null) View.GONE else View.VISIBLE
        binding.btnAction.text = text
        binding.btnAction.setOnClickListener { onClick() }
    }

    /** A request with the progress dialog: a 200 reply goes to onOk, another shows its message. */
    fun call(method: HttpMethod, url: String, params: Map<String, String?>?, onOk: (JSONObject) -> Unit) {
        showProgressDialog()
        sendHttp(method, url, params, javaClass) { res ->
            dismissProgressDialog()
            when {
                isFinishing -> {}
                res == null -> CommonUtils.toast("网络异常")
                res.getIntValue("code") != 200 -> CommonUtils.toast(res.getString("message"))
                else -> onOk(res)
            }
        }
    }

    fun confirm(message: String, onOk: () -> Unit) {
        AlertDialog.Builder(this).setMessage(message)
            .setPositiveButton("确认") { _, _ -> onOk() }
            .setNegativeButton("取消", null)
            .show()
    }
}
