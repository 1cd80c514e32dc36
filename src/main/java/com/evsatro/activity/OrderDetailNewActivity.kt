/*
 * Loads one order with GET_ORDER and renders it into the map view, the action button and the info
 * or log tab. It reloads after each completed action and on a RefreshActivityEvent for this class.
 * The action button runs a chain: the location tag from AMapTagUtil, then checkDistance, an
 * optional CHECK_DISTANCE_OUT check, then submit, which chooses between sending directly and the
 * photo proof dialog, and finally LEAVE_SEND_ORDER or OVER_ORDER. Every reply in that chain goes
 * through reply(). All requests are tagged with this class, so onDestroy cancels any still
 * pending, and the map view receives the activity's lifecycle calls.
 */
package com.evsatro.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evsatro.base.sendJson
import com.example.runfastpeisong.R
import com.kongzue.dialog.v3.WaitDialog
import com.evsatro.base.BaseActivity
import com.evsatro.campus.fragments.DeliveryRouteFragment
import com.evsatro.campus.fragments.OrderInfoFragment
import com.evsatro.event.CloseActivityEvent
import com.evsatro.event.MainRefreshEvent
import com.evsatro.event.RefreshActivityEvent
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.Order
import com.evsatro.normalMode.activities.LookAddressChangeActivity
import com.evsatro.normalMode.activities.NewCorrectAddressActivity
import com.evsatro.normalMode.model.Abnormal_order_log
import com.evsatro.normalMode.views.PicCertificateDialog
import com.evsatro.pop.CommonTipsPop
import com.evsatro.util.AMapTagUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.EventBus
import com.evsatro.util.colorResources
import com.evsatro.views.SimpleDialog
import com.evsatro.views.orderDetail.OnOrderDetailMapListener
import com.evsatro.views.orderDetail.OrderDetailMapView
import com.zhy.http.okhttp.OkHttpUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.Call

/**
 * An order's detail (extra order_id, or trade_no from a notice): the map panel with the route and
 * the distance of each travel mode, the order info and log tabs, address correction, transfer,
 * and leaving the shop (status 3) or delivering (status 4) with the distance rule and photo proof.
 */
class OrderDetailNewActivity : BaseActivity(), OnOrderDetailMapListener {
    /**
     * Assigned in initView. onCreate uses it right after super.onCreate, which relies on initView
     * having run by then, since touching an unset lateinit throws.
     */
    private lateinit var mapView: OrderDetailMapView
    private lateinit var tvAction: TextView
    /**
     * Starts from the extra and is replaced by the loaded order's id in showOrder, so reloads send
     * order_id even when the screen was opened by trade_no.
     */
    private var orderId: String? = null
    private var tradeNo: String? = null
    /**
     * Stays null until the first successful fetch. Until then the action button, the corrections
     * and the distance requests do nothing.
     */
    private var order: Order? = null
    /**
     * Null when the reply has no abnormal_order_log, which hides the look-change link.
     */
    private var addressLog: Abnormal_order_log? = null
    /**
     * The photos from the proof dialog, sent as picture_proof. It is empty when no proof was taken
     * and is reset in done after a success.
     */
    private var imgListString = ""
    /**
     * Remembers the chosen tab so that showOrder re-shows the same tab after a reload.
     */
    private var showLog = false
    private var events: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapView.onCreate(savedInstanceState)
        mapView.initMap(this)
    }

    override fun initView() {
        setContentView(R.layout.activity_order_detail_new)
        findViewById<TextView>(R.id.tv_title).text = "订单详情"
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        mapView = findViewById(R.id.map_view)
        tvAction = findViewById(R.id.tv_action)
        findViewById<View>(R.id.tv_tab_info).setOnClickListener { showTab(false) }
        findViewById<View>(R.id.tv_tab_log).setOnClickListener { showTab(true) }
        findViewById<View>(R.id.tv_correct_get).setOnClickListener { correctAddress("get") }
        findViewById<View>(R.id.tv_correct_customer).setOnClickListener { correctAddress("customer") }
        findViewById<View>(R.id.tv_look_change).setOnClickListener { lookAddressChange() }
        findViewById<View>(R.id.tv_transfer).setOnClickListener {
            CommonTipsPop(
                this, title = "转单", tips = "如需转单，请联系团队", btnConfirmTitle = "联系团队",
                btnCancelTitle = "取消", onConfirmCallBack = TransferContactCall(this), onCancelCallBack = { it?.dismiss() },
            ).show()
        }
        tvAction.setOnClickListener { order?.let { startAction(it) } }
    }

    override fun initVariables() {
        orderId = intent.getStringExtra("order_id")
        tradeNo = intent.getStringExtra("trade_no")
        // Reacts only to events whose clazz is this class, so every open order detail screen
        // refreshes or closes, whatever order it shows.
        events = EventBus.getInstance().toObservable(Any::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it is RefreshActivityEvent && it.clazz == OrderDetailNewActivity::class.java) fetchData()
                if (it is CloseActivityEvent && it.clazz == OrderDetailNewActivity::class.java) finish()
            }
    }

    override fun fetchData() {
        // Prefers order_id. If neither extra is given, trade_no is sent as an empty string.
        val params = if (orderId != null) mapOf("order_id" to orderId!!) else mapOf("trade_no" to tradeNo.orEmpty())
        OkHttpUtils.get().url(UrlConstants.GET_ORDER).headers(CommonUtils.getHeader()).params(params)
            .tag(OrderDetailNewActivity::class.java).build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    // A null response also lands here, because null is not 200, and shows "网络异常".
                    if (response?.getIntValue("code") != 200) {
                        CommonUtils.toast(response?.getString("message") ?: "网络异常")
                        // Finishes only when nothing has been shown yet. A failed reload keeps the
                        // last order on screen.
                        if (order == null) finish()
                        return
                    }
                    val data = response.getJSONObject("data")
                    showOrder(data.toJavaObject(Order::class.java), data.getObject("abnormal_order_log", Abnormal_order_log::class.java))
                }
            })
    }

    private fun showOrder(order: Order, addressLog: Abnormal_order_log?) {
        this.order = order
        this.addressLog = addressLog
        orderId = order.order_id
        mapView.renderView(order)
        mapView.setFirstLocation()
        // Only statuses "2", "3" and "4" show the links row. Any other status, or null, hides it.
        val running = order.status in listOf("2", "3", "4")
        findViewById<View>(R.id.ll_links).visibility = if (running) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_look_change).visibility = if (addressLog != null) View.VISIBLE else View.GONE
        // The action shows only for "3" (leave the shop) and "4" (deliver), so the text's else
        // branch always means status 4.
        tvAction.visibility = if (order.status == "3" || order.status == "4") View.VISIBLE else View.GONE
        tvAction.text = if (order.status == "3") "离店配送" else "确认送达"
        showTab(showLog)
    }

    private fun showTab(log: Boolean) {
        // A tab tap before the order loads is ignored and does not change showLog.
        val id = orderId ?: return
        showLog = log
        // The shown info tab fetches again: a new one would lose its fetch to the old one's onDestroyView.
        val shown = supportFragmentManager.findFragmentById(R.id.fl_content)
        if (!log && shown is OrderInfoFragment) {
            shown.onRefresh()
        } else {
            // A new fragment gets the order id as its "order_id" argument. This path is taken for
            // the log tab, or for the info tab when the log tab was showing.
            val fragment: Fragment = if (log) DeliveryRouteFragment() else OrderInfoFragment()
            fragment.arguments = Bundle().apply { putString("order_id", id) }
            // commitAllowingStateLoss lets a reply that arrives after onSaveInstanceState still
            // swap the fragment instead of throwing.
            supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss()
        }
        findViewById<TextView>(R.id.tv_tab_info).setTextColor(colorResources(if (log) R.color.color_333333 else R.color.main))
        findViewById<TextView>(R.id.tv_tab_log).setTextColor(colorResources(if (log) R.color.main else R.color.color_333333))
    }

    /** The map asks the distance of a travel mode; the backend measures it from myPoint. */
    override fun onRequestDistance(type: Int, mode: Int, myPoint: String, vehicle: String, isIconStart: Boolean, isIconEnd: Boolean) {
        // Distance requests that come before the order has loaded are dropped.
        val order = order ?: return
        // A failure only dismisses the wait dialog. On success, data.distance goes back with the
        // same type, mode and icon flags the map view asked with.
        OkHttpUtils.get().url(UrlConstants.ORDER_DISTANCE_4_TYPE)
            .addParams("order_id", order.order_id).addParams("location", myPoint).addParams("type", vehicle)
            .sendJson(OrderDetailNewActivity::class.java, fail = { WaitDialog.dismiss() }) { response ->
                mapView.changeCurrentDHStatus(isIconStart, isIconEnd, type, mode, response.getJSONObject("data").getString("distance"))
            }
    }

    private fun correctAddress(flag: String) {
        // The return inside the argument means nothing starts before the order loads. flag says
        // which address is being corrected.
        startActivity(Intent(this, NewCorrectAddressActivity::class.java).putExtra("order", order ?: return).putExtra("flag", flag))
    }

    private fun lookAddressChange() {
        val log = addressLog ?: return
        // If both the new customer address and the new customer tag are empty, the change was to
        // the pick-up side ("get"); otherwise it is "customer".
        val flag = if (log.new_customer_address.isNullOrEmpty() && log.new_customer_tag.isNullOrEmpty()) "get" else "customer"
        startActivity(Intent(this, LookAddressChangeActivity::class.java).putExtra("abnormal_order_log", log).putExtra("flag", flag))
    }

    /** Leave the shop (status 3, option "5") or deliver (option "6"), from where the courier is. */
    private fun startAction(order: Order) {
        // Status "3" maps to option "5" (leave). Any other status maps to "6" (deliver), and only
        // "4" can reach here because the button is hidden otherwise.
        val option = if (order.status == "3") "5" else "6"
        // If the location tag cannot be had, the chain goes on with an empty tag rather than
        // stopping.
        AMapTagUtil.instance.getTag(callback = { tag: String -> checkDistance(order, tag, option) },
            errorCallback = { checkDistance(order, "", option) })
    }

    private fun checkDistance(order: Order, tag: String, option: String) {
        val user = GlobalVariables.user
        // A nonzero leave_send_func (option "5") or over_func (option "6") sends the courier
        // through the server distance check first. Zero goes straight to an unforced submit.
        if ((if (option == "5") user.leave_send_func else user.over_func) != 0) {
            showDistanceRule(order, tag, option)
        } else {
            submit(order, tag, option, false)
        }
    }

    private fun submit(order: Order, tag: String, option: String, force: Boolean) {
        val user = GlobalVariables.user
        if (option == "5") {
            // Photo proof is needed when either the user's rule or the order's force flag is
            // nonzero. For example, leave_picture_proof 0 with force_picture_proof 0 leaves at
            // once with no photos.
            if (user.leave_picture_proof == 0 && order.force_picture_proof == 0) leaveSendOrder(order, tag, force)
            else showPictureProof(order, tag, force, option)
        } else if (user.picture_proof == 0 && order.force_picture_proof == 0) {
            sendOrder(order, tag, force)
        } else {
            showPictureProof(order, tag, force, option)
        }
    }

    /** Asks whether the courier is in range: 214 offers to go on anyway (DistanceRuleConfirm). */
    private fun showDistanceRule(order: Order, tag: String, option: String) {
        // The progress dialog is closed in reply on every outcome.
        showProgressDialog()
        OkHttpUtils.post().url(UrlConstants.CHECK_DISTANCE_OUT).headers(CommonUtils.getHeader())
            .addParams("order_id", order.order_id).addParams("option", option).addParams("courier_tag", tag)
            .addParams("site_id", order.siteId.orEmpty())
            .tag(OrderDetailNewActivity::class.java).build()
            .execute(reply(order, tag, option) { submit(order, tag, option, false) })
    }

    /**
     * force is sent as is_force_leave "1", otherwise "0". picture_proof is whatever the proof
     * dialog last stored, and is empty when no proof was taken.
     */
    fun leaveSendOrder(order: Order, tag: String, force: Boolean) {
        showProgressDialog()
        OkHttpUtils.post().url(UrlConstants.LEAVE_SEND_ORDER).headers(CommonUtils.getHeader())
            .addParams("order_id", order.order_id).addParams("courier_tag", tag)
            .addParams("picture_proof", imgListString).addParams("is_force_leave", if (force) "1" else "0")
            .tag(OrderDetailNewActivity::class.java).build()
            .execute(reply(order, tag, "5") { done("成功") })
    }

    /**
     * Same as leaveSendOrder for delivery, using is_force_over and also sending site_id. Success
     * ends in done("送达成功").
     */
    fun sendOrder(order: Order, tag: String, force: Boolean) {
        showProgressDialog()
        OkHttpUtils.post().url(UrlConstants.OVER_ORDER).headers(CommonUtils.getHeader())
            .addParams("order_id", order.order_id).addParams("courier_tag", tag)
            .addParams("picture_proof", imgListString).addParams("is_force_over", if (force) "1" else "0")
            .addParams("site_id", order.siteId.orEmpty())
            .tag(OrderDetailNewActivity::class.java).build()
            .execute(reply(order, tag, "6") { done("送达成功") })
    }

    fun showPictureProof(order: Order, tag: String, force: Boolean, option: String) {
        // An order force flag that is nonzero always gives rule 1. Otherwise the user's own rule
        // for this option applies unchanged.
        val rule = if (order.force_picture_proof != 0) 1
        else if (option == "5") GlobalVariables.user.leave_picture_proof else GlobalVariables.user.picture_proof
        val arguments = Bundle().apply {
            putString("order_id", order.order_id)
            putString("buttonName", if (option == "5") "离店配送" else "确认送达")
            putString("tag", tag)
            putInt("rule", rule)
        }
        PicCertificateDialog.newInstance(arguments).apply {
            setIPicCertificate(object : PicCertificateDialog.IPicCertificate {
                override fun onPicCertificateResult(imgList: String) {
                    // Stored before sending so the request carries the photos. done clears them
                    // after success.
                    imgListString = imgList
                    if (option == "5") leaveSendOrder(order, tag, force) else sendOrder(order, tag, force)
                }
            })
        }.show(supportFragmentManager, "PicCertificateDialog")
    }

    /** 200 goes on with ok; 214 (out of range) asks to go on anyway; 221 shows the message. */
    private fun reply(order: Order, tag: String, option: String, ok: () -> Unit) = object : JSONCallBack() {
        override fun onError(call: Call, e: Exception, id: Int) {
            dismissProgressDialog()
            CommonUtils.toast("网络异常")
        }

        override fun onResponse(response: JSONObject?, id: Int) {
            dismissProgressDialog()
            // A null response has no code and falls to the else branch, which shows "网络异常".
            when (response?.getIntValue("code")) {
                200 -> ok()
                // The confirm callback gets option, order and tag so it can go on with the same
                // step. Cancel only closes the pop.
                214 -> CommonTipsPop(
                    this@OrderDetailNewActivity, title = "提示",
                    tips = if (option == "5") "您当前未在离店配送范围内，继续操作将标记异常订单，未在距离内操作可能会产生罚款，请谨慎操作"
                    else "您当前未在允许送达范围内，继续操作将标记异常订单，未在距离内操作可能会产生罚款，请谨慎操作",
                    btnConfirmTitle = "继续", btnCancelTitle = "取消",
                    onConfirmCallBack = DistanceRuleConfirm(option, order, this@OrderDetailNewActivity, tag),
                    onCancelCallBack = { it?.dismiss() },
                ).show()
                // The 221 message is shown in a dialog that must be acknowledged, and nothing else
                // follows.
                221 -> SimpleDialog.Builder().setTitle("提示").setMessage(response.getString("message"))
                    .setPositiveButton("我知道了") { it.dismiss() }.show(this@OrderDetailNewActivity)
                else -> CommonUtils.toast(response?.getString("message") ?: "网络异常")
            }
        }
    }

    /**
     * Clearing imgListString keeps the next action from resending these photos. MainRefreshEvent
     * lets the main list update, and fetchData reloads so the button follows the order's new
     * status.
     */
    private fun done(message: String) {
        CommonUtils.toast(message)
        imgListString = ""
        EventBus.getInstance().post(MainRefreshEvent())
        fetchData()
    }

    override fun onResume() {
        super.onResume()
        // The map view needs the activity's resume, pause, save and destroy calls passed on.
        // onCreate does the same for its creation.
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the requests still pending under this class's tag so their callbacks do not
        // reach a destroyed screen, then drops the event subscription.
        OkHttpUtils.getInstance().cancelTag(OrderDetailNewActivity::class.java)
        EventBus.getInstance().unRegister(events)
        mapView.onDestroy()
    }
}
