package com.evsatro.activity

import android.content.Intent
import android.view.LayoutInflater
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityRecordsListBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants

/**
 * 消息通知: the courier's notices, newest first, the unread ones marked; a tap opens one. The list
 * is loaded again on every return, so read and deleted notices show as such.
 */
class NotificationActivity : BaseViewBindActivity<ActivityRecordsListBinding>() {
    private var ids = listOf<String>()

    override fun getViewBinding(inflater: LayoutInflater) = ActivityRecordsListBinding.inflate(inflater)

    override fun initView() {
        binding.head.tvTitle.text = "消息通知"
        binding.head.btnBack.setOnClickListener { finish() }
        binding.tvEmpty.text = "暂无消息"
        binding.lvList.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(this, NotificationContentActivity::class.java).putExtra("noticeId", ids[position]))
        }
    }

    override fun onResume() {
        super.onResume()
        doHttp(0, HttpMethod.GET, UrlConstants.GET_COURIER_NOTICE, null, NotificationActivity::class.java)
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        val shown = binding.showRows(res) {
            (if (it.getString("is_read") == "1") "" else "【未读】") + it.getString("title") + "\n" + it.getString("create_time")
        }
        if (shown != null) ids = shown.map { it.getString("notice_id") }
    }
}
