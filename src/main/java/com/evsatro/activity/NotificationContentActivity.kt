/*
 * Shows one courier notification fetched by id, with previous/next navigation, deletion and a
 * tappable order link inside its text. fetchData starts the first load from the "noticeId" extra,
 * and the previous/next buttons reuse getCourierOneNotice with the ids carried by the current
 * notification. Every request reports back through onHttpRequest, which tells the responses apart
 * by the flag constants and renders a loaded notice through formatView. noticeId is replaced only
 * after a load succeeds, so deleteNotice always targets the notice on screen. Requests are tagged
 * with this class so onDestroy can cancel them.
 */
package com.evsatro.activity

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityNotificationContentBinding
import com.evsatro.base.BaseActivity
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.model.Notification
import com.evsatro.util.CommonUtils
import com.evsatro.util.colorResources
import com.evsatro.util.throttleClicks
import com.zhy.http.okhttp.OkHttpUtils

class NotificationContentActivity : BaseActivity() {

    private val binding by lazy { ActivityNotificationContentBinding.inflate(layoutInflater) }

    override fun initVariables() {
    }

    override fun initView() {
        setContentView(binding.root)
        binding.head.btnBack.setOnClickListener { finish() }
        binding.head.tvTitle.text = "消息详情"
        binding.ivDelBtn.throttleClicks {
            deleteNotice()
        }
        binding.ivPreBtn.throttleClicks {
            // A missing id or "0" means there is no neighbouring notice, so no request is sent.
            if (notification?.pre_id == null || notification?.pre_id == "0")
                CommonUtils.toast("没有更多消息了")
            else
                getCourierOneNotice(notification!!.pre_id)
        }
        binding.ivNextBtn.throttleClicks {
            if (notification?.next_id == null || notification?.next_id == "0")
                CommonUtils.toast("没有更多消息了")
            else
                getCourierOneNotice(notification!!.next_id)
        }
    }

    override fun fetchData() {
        noticeId = intent.getStringExtra("noticeId") ?: ""
        if (noticeId.isNotEmpty()) {
            getCourierOneNotice(noticeId)
        }
    }

    private fun getCourierOneNotice(id: String) {
        // The requested id is parked in loadingId and copied to noticeId only on a successful
        // response, so a failed load leaves the shown notice and the delete target unchanged.
        loadingId = id
        showProgressDialog()
        val map = HashMap<String, String>()
        map["notice_id"] = id
        doHttp(GET_COURIER_ONE_NOTICE, HttpMethod.GET, UrlConstants.GET_COURIER_ONE_NOTICE, map, NotificationContentActivity::class.java)
        // The status request is sent for the same id right after the fetch, without waiting for
        // the fetch to finish.
        changeStatus(id)
    }

    private fun deleteNotice() {
        showProgressDialog()
        val map = HashMap<String, String>()
        map["notice_id"] = noticeId
        doHttp(DEL_ONE_NOTICE, HttpMethod.POST, UrlConstants.DEL_ONE_NOTICE, map, NotificationContentActivity::class.java)
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        // Runs for every flag, including the status response, before any result checks.
        dismissProgressDialog()
        if (res == null) {
            CommonUtils.toast("网络异常")
            return
        }
        // Any code other than 200 shows the server message and stops, so neither the view nor
        // noticeId changes.
        if (res.getIntValue("code") != 200) {
            CommonUtils.toast(res.getString("message"))
            return
        }
        if (flag == GET_COURIER_ONE_NOTICE) {
            notification = JSON.toJavaObject(JSON.parseObject(res.getString("data")), Notification::class.java)
            noticeId = loadingId
            formatView()

        } else if (flag == DEL_ONE_NOTICE) {
            CommonUtils.toast("删除成功")
            finish()
        }

    }

    private fun changeStatus(id: String) {
        val map = HashMap<String, String>()
        map["notice_id"] = id
        doHttp(COURIER_SET_NOTICE_STATUS, HttpMethod.POST, UrlConstants.COURIER_SET_NOTICE_STATUS, map, NotificationContentActivity::class.java)

    }

    private fun formatView() {
        binding.tvTime.text = notification?.create_time ?: ""
        binding.tvNotificationTitle.text = notification?.title ?: ""

        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.highlightColor = colorResources(R.color.transparent)
        binding.tvContent.text = notification?.content ?: ""
        // The span is built on a separate copy, so if linking fails the finally block still shows
        // the unlinked text.
        val spannableString = SpannableString(notification?.content)
        try {
            // The last occurrence of the order source text links to the order details
            val order_from_desc = notification!!.order_from_desc
            val content = notification!!.content
            // If the source text is not found, start is -1 and setSpan throws, which the catch
            // absorbs. Example: content of length 20 with the text found at index 10 and a length
            // of 3 links characters 10 to 13.
            val start: Int = content.lastIndexOf(order_from_desc)
            spannableString.setSpan(object : ClickableSpan()
            {
                override fun onClick(widget: View)
                {
                    val intent =
                        Intent(this@NotificationContentActivity, OrderDetailNewActivity::class.java)
                    intent.putExtra("trade_no", notification!!.trade_no)
                    startActivity(intent)
                }
                override fun updateDrawState(ds: TextPaint)
                {
                    ds.color = colorResources(R.color.main)
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }
            }, start, start + order_from_desc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e : Exception){
            e.printStackTrace()
        }finally {
            binding.tvContent.text =spannableString
        }

        val picture_json = notification!!.picture

        try {
            // The picture field is a comma-separated list, so "a.jpg,b.jpg" renders two images.
            val picture = picture_json.split(",")
            binding.ivPics.renderView(picture)
        }catch(e :Exception){
            e.printStackTrace()
        }


        // Only "0" marks a missing neighbour here, and the button image switches between its
        // clickable and disabled drawables.
        val havePre = notification?.pre_id != "0"
        Log.d("havePre",havePre.toString()+" -- "+notification?.pre_id)
        binding.ivPreBtn.setImageResource(if (havePre) R.drawable.click_pre else R.drawable.disabled_pre)

        val haveNext = notification?.next_id != "0"
        binding.ivNextBtn.setImageResource(if (haveNext) R.drawable.click_next else R.drawable.disabled_next)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops in-flight requests tagged with this class so no response reaches the finished
        // screen.
        OkHttpUtils.getInstance().cancelTag(NotificationContentActivity::class.java)
    }

    /**
     * Id of the notice currently displayed, which deleteNotice sends to the server.
     */
    private var noticeId = ""
    /**
     * Id of the notice currently being requested, pending a successful response.
     */
    private var loadingId = ""
    private var notification: Notification? = null
    /**
     * Flags passed to doHttp and matched in onHttpRequest to route each response.
     */
    private val GET_COURIER_ONE_NOTICE = 1
    private val DEL_ONE_NOTICE = 2
    private val COURIER_SET_NOTICE_STATUS = 3

}
