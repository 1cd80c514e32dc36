/*
 * Shows one delivery order's details and lets the courier mark it abnormal, clear that mark, or
 * mark a station. The order id comes from the fragment arguments, and initVariables must run
 * before fetchData so the id, adapter and click handlers exist first. fetchData loads the order
 * over HTTP and setOrderInfo writes it into the view binding. The button handlers open
 * ExceptionDialog or MarkStationDialog, which call back into onMark, onCancel or
 * onMarkSuccessfully. Each of these posts or reloads and then calls fetchData again, so the screen
 * is always rebuilt from a fresh server copy. Every request carries this class as its tag, so
 * onDestroyView can cancel them all.
 */
package com.evsatro.campus.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.FragmentOrderInfoBinding
import com.google.gson.Gson
import com.evsatro.campus.views.MarkStationDialog
import com.evsatro.http.UrlConstants
import com.evsatro.image.GlideImageEngine
import com.evsatro.model.ExpandInfo
import com.evsatro.model.Order
import com.evsatro.transit.adapters.ExceptionTransAdapter
import com.evsatro.transit.adapters.OrderContentAdapter
import com.evsatro.transit.model.Abnormal_log
import com.evsatro.transit.views.ExceptionDialog
import com.evsatro.util.CommonUtils
import com.evsatro.util.ExpandAdapter
import com.evsatro.util.colorResources
import com.evsatro.views.LoadingDialog
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class OrderInfoFragment : Fragment(), ExceptionDialog.IExceptionDialog,
    SwipeRefreshLayout.OnRefreshListener, MarkStationDialog.IMark {

    private var _binding: FragmentOrderInfoBinding? = null
    /**
     * Nullable view, unlike the usual non-null binding getter, so every view access below uses ?.
     * and quietly does nothing once onDestroyView has set _binding to null.
     */
    private val binding get() = _binding

    private var orderId: String? = null
    /**
     * The single list the exception adapter is bound to; setOrderInfo refills this same instance
     * instead of replacing it, so the adapter keeps seeing it.
     */
    private val abnormalLogs: ArrayList<Abnormal_log> = ArrayList()
    private var exceptionTransAdapter: ExceptionTransAdapter? = null
    private var dialog: ExceptionDialog? = null
    /**
     * Last order parsed by fetchData; it stays null until the first successful response, and the
     * click handlers ignore clicks until then.
     */
    private var order: Order? = null
    private var markStationDialog: MarkStationDialog? = null
    private var mActivity: Activity? = null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mActivity = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOrderInfoBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: fetchData reads orderId and the refresh layout, and initVariables sets
        // both.
        initVariables()
        fetchData()
    }

    private fun initVariables() {
        orderId = arguments?.getString("order_id")

        // The adapter gets the abnormalLogs list itself, so a later clear/addAll plus
        // notifyDataSetChanged updates it in place.
        exceptionTransAdapter = ExceptionTransAdapter().apply {
            setDatas(abnormalLogs)
        }
        binding?.lvException?.adapter = exceptionTransAdapter
        // All four clickable views share one listener that switches on the view id.
        binding?.tvGetTel?.setOnClickListener(onClickListener)
        binding?.tvCustomerTel?.setOnClickListener(onClickListener)
        binding?.btnException?.setOnClickListener(onClickListener)
        binding?.btnMarkStation?.setOnClickListener(onClickListener)

        binding?.refreshLayout?.setColorSchemeColors(
            resources.getColor(android.R.color.holo_blue_dark),
            resources.getColor(android.R.color.holo_green_dark),
            resources.getColor(android.R.color.holo_red_dark),
            resources.getColor(android.R.color.holo_orange_dark)
        )
        binding?.refreshLayout?.setOnRefreshListener(this)
    }

    /**
     * Called on first load, on pull-to-refresh and after each successful mark or cancel. It shows
     * the spinner, requests the order and renders it on success.
     */
    private fun fetchData() {
        // Measured first so setting isRefreshing can show the indicator before the layout has had
        // its first layout pass.
        binding?.refreshLayout?.measure(0, 0)
        binding?.refreshLayout?.isRefreshing = true
        // With no order_id argument no request is made, and the indicator set just above stays on.
        orderId?.let {
            // The class tag lets onDestroyView cancel this request.
            OkHttpUtils.get()
                .url(UrlConstants.GET_ORDER)
                .headers(CommonUtils.getHeader())
                .addParams("order_id", it)
                .tag(OrderInfoFragment::class.java)
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        CommonUtils.toast("网络异常")
                        binding?.refreshLayout?.isRefreshing = false
                    }

                    // A response counts as success only when its code field is 200. Otherwise the
                    // server's message field is shown as a toast, and a body that fails to parse
                    // lands in the catch below.
                    override fun onResponse(response: String, id: Int) {
                        try {
                            val jsonObject = JSON.parseObject(response)
                            binding?.refreshLayout?.isRefreshing = false
                            // After the first parsed response, pull-to-refresh is turned off. From
                            // then on reloads come only from the mark, cancel and station
                            // callbacks calling fetchData.
                            binding?.refreshLayout?.isEnabled = false
                            if (jsonObject.getIntValue("code") == 200) {
                                // The data field is parsed again as its own JSON string into
                                // Order, replacing any earlier order.
                                order = JSON.parseObject(
                                    jsonObject.getString("data"),
                                    Order::class.java
                                )
                                setOrderInfo()
                            } else {
                                CommonUtils.toast(jsonObject.getString("message"))
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            CommonUtils.toast("网络异常")
                            binding?.refreshLayout?.isRefreshing = false
                        }

                    }
                })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setOrderInfo() {
        // The non-null order is captured here, so the photo click lambda below keeps this snapshot
        // even if a later fetch replaces the field.
        order?.let { order ->
            binding?.tvTradeNo?.text = "配送单号：%s".format(order.trade_no)
            // Only the exact string "0.00" counts as no fee. For example "12.50" is shown in red
            // through subZeroAndDot, while "0.00", null or "" show a black dash.
            if (!order.pay_fee.isNullOrEmpty() && order.pay_fee.length > 0 && order.pay_fee != "0.00") {
                binding?.tvPayFee?.setTextColor(colorResources(R.color.text_red))
                binding?.tvPayFee?.text = "￥%s".format(CommonUtils.subZeroAndDot(order.pay_fee))
            } else {
                binding?.tvPayFee?.setTextColor(colorResources(R.color.text_black))
                binding?.tvPayFee?.text = "-"
            }
            // Null or empty shows "-". Otherwise the reservation prefix is removed and the rest of
            // the description is shown.
            binding?.tvOrderSend?.text =
                if (order.send_time_desc.isNullOrEmpty()) "-" else order.send_time_desc.replace(
                    "预约送达：",
                    ""
                )
            // Only the exact string "0" means nothing to collect. Any other value, "0.00"
            // included, takes the collect branch and is shown in red with the currency sign.
            if (order.need_pay_price == "0") {
                binding?.tvPayOffline?.text = "无需代收"
                binding?.tvDealPayFeePrice?.setTextColor(colorResources(R.color.text_black))
                binding?.tvDealPayFeePrice?.text = "-"
            } else {
                binding?.tvPayOffline?.text = "需线下代收"
                binding?.tvDealPayFeePrice?.setTextColor(colorResources(R.color.text_red))
                binding?.tvDealPayFeePrice?.text = "￥%s".format(order.need_pay_price)
            }
            binding?.tvGetName?.text =
                if (order.get_name.isEmpty()) "-" else order.get_name
            binding?.tvGetTel?.text =
                if (order.get_tel.isEmpty()) "-" else order.get_tel
            binding?.tvGetAddress?.text =
                if (order.get_address.isEmpty()) "-" else order.get_address

            binding?.tvCustomerName?.text =
                if (order.customer_name.isEmpty()) "-" else order.customer_name
            binding?.tvCustomerTel?.text =
                if (order.customer_tel.isEmpty()) "-" else order.customer_tel
            binding?.tvCustomerAddress?.text =
                if (order.customer_address.isEmpty()) "-" else order.customer_address

            // Each optional row below is hidden when its field is null or empty and shown with the
            // value otherwise, so a reload can show a row again.
            if (order.order_from.isNullOrEmpty()) {
                binding?.llFrom?.visibility = View.GONE
            } else {
                binding?.llFrom?.visibility = View.VISIBLE
                binding?.tvFrom?.text = order.order_from
            }

            if (order.order_time.isNullOrEmpty()) {
                binding?.llOrderTime?.visibility = View.GONE
            } else {
                binding?.llOrderTime?.visibility = View.VISIBLE
                binding?.tvOrderTime?.text = order.order_time
            }

            if (order.order_no.isNullOrEmpty()) {
                binding?.llOrderNo?.visibility = View.GONE
            } else {
                binding?.llOrderNo?.visibility = View.VISIBLE
                binding?.tvOrderNo?.text = order.order_no
            }

            if (order.order_mark.isNullOrEmpty()) {
                binding?.llOrderMark?.visibility = View.GONE
            } else {
                binding?.llOrderMark?.visibility = View.VISIBLE
                binding?.tvOrderMark?.text = order.order_mark
            }

            if (order.order_photo.isNullOrEmpty()) {
                binding?.llPhoto?.visibility = View.GONE
            } else {
                binding?.llPhoto?.visibility = View.VISIBLE
                // Photos open in a full-screen browser in portrait mode. A non-empty photos list
                // is browsed from its first entry, and otherwise the single photo URL is shown.
                // Tapping the image closes the browser.
                binding?.tvPhoto?.setOnClickListener(View.OnClickListener {
                    if (order.photos != null && order.photos.size > 0) {
                        MNImageBrowser.with(requireActivity())
                            .setCurrentPosition(0)
                            .setImageEngine(GlideImageEngine())
                            .setImageList(ArrayList(order.photos))
                            .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                            .setOnClickListener { _, _, _, _ ->
                                MNImageBrowser.finishImageBrowser()
                            }.show(binding?.tvPhoto)
                    } else {
                        MNImageBrowser.with(requireActivity())
                            .setCurrentPosition(0)
                            .setImageEngine(GlideImageEngine())
                            .setImageUrl(order.photo)
                            .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                            .setOnClickListener { _, _, _, _ ->
                                MNImageBrowser.finishImageBrowser()
                            }.show(binding?.tvPhoto)
                    }
                })
            }
            if (order.order_note.isNullOrEmpty()) {
                binding?.llNote?.visibility = View.GONE
            } else {
                binding?.llNote?.visibility = View.VISIBLE
                binding?.tvNote?.text = order.order_note
            }

            // custom holds a JSON array string. Each element is parsed by fastjson, turned back
            // into a string and handed to Gson to build an ExpandInfo. An empty string skips this
            // block, so both expand views keep their current visibility.
            order.custom?.let {
                if (it.isNotEmpty()) {
                    val array = JSON.parseArray(it)
                    val list = ArrayList<ExpandInfo>()
                    if (!array.isEmpty()) {
                        for (i in 0 until array.size) {
                            val expandObj = array.getJSONObject(i)
                            list.add(
                                Gson().fromJson(
                                    expandObj.toString(),
                                    ExpandInfo::class.java
                                )
                            )
                        }
                    }
                    // tvExpand1 is hidden in both branches; the list view is shown only when at
                    // least one ExpandInfo was built.
                    if (list.isNotEmpty()) {
                        val expandAdapter = ExpandAdapter(requireActivity(), list)
                        binding?.tvExpand1?.visibility = View.GONE
                        binding?.lvExpand1?.visibility = View.VISIBLE
                        binding?.lvExpand1?.dividerHeight = 0
                        binding?.lvExpand1?.adapter = expandAdapter
                    } else {
                        binding?.tvExpand1?.visibility = View.GONE
                        binding?.lvExpand1?.visibility = View.GONE
                    }
                }
            }
            if (!order.order_price.isNullOrEmpty()) {
                binding?.tvOrderPrice?.text =
                    "￥%s".format(CommonUtils.subZeroAndDot(order.order_price))
            } else {
                binding?.tvOrderPrice?.visibility = View.GONE
            }
            // Any non-empty pay_status gets a label: "0" picks one label and every other value
            // picks the other, each with a leading "-".
            if (!order.pay_status.isNullOrEmpty()) {
                binding?.tvPayStatus?.text =
                    "-" + if (order.pay_status == "0") "已经支付" else "货到付款"
            } else {
                binding?.tvPayStatus?.visibility = View.GONE
            }

            // The log list is replaced only when the order has entries. An empty list leaves
            // whatever the adapter already shows.
            if (order.abnormal_log.size > 0) {
                abnormalLogs.clear()
                abnormalLogs.addAll(order.abnormal_log)
                exceptionTransAdapter?.notifyDataSetChanged()
            }

            binding?.btnException?.let {
                // Status 0 or 2 shows the red mark button. Any other status shows the green clear
                // button. The same status is passed to ExceptionDialog when the button is tapped.
                if (order.abnormal_status == 0 || order.abnormal_status == 2) {
                    binding?.btnException?.setBackgroundResource(R.drawable.bg_corner_30dp_gradient_red)
                    it.text = "标记异常"
                } else {
                    binding?.btnException?.setBackgroundResource(R.drawable.bg_corner_30dp_gradient_green_light)
                    it.text = "解除异常"
                }
            }
            // A non-empty order_content_arr is shown in a list through OrderContentAdapter.
            // Otherwise the plain order_content text is used, and both views are hidden when that
            // is also empty.
            if (order.order_content_arr == null || order.order_content_arr?.size == 0) {
                if (order.order_content.isNullOrEmpty()) {
                    binding?.lvContent?.visibility = View.GONE
                    binding?.tvContent?.visibility = View.GONE
                } else {
                    binding?.lvContent?.visibility = View.GONE
                    binding?.tvContent?.text = "内容：%s".format(order.order_content)
                }
            } else {
                binding?.lvContent?.visibility = View.VISIBLE
                val adapter = OrderContentAdapter()
                order.order_content_arr?.let { adapter.setDatas(it) }
                binding?.lvContent?.adapter = adapter
            }
        }
    }

    private val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.tv_get_tel -> {
                // Calls the pickup phone number and the customer number, taken from the loaded
                // order rather than from the view text, so a "-" placeholder is never dialed.
                order?.let { CommonUtils.call(requireActivity(), it.get_tel) }
            }
            R.id.tv_customer_tel -> {
                order?.let { CommonUtils.call(requireActivity(), it.customer_tel) }
            }
            R.id.btn_mark_station -> {
                order?.let {
                    val bundle = Bundle().apply {
                        putString("order_id", it.order_id)
                    }
                    markStationDialog = MarkStationDialog.newInstance(bundle)
                    // Inside this lambda, this is the fragment, so MarkStationDialog calls back
                    // into onMarkSuccessfully below.
                    markStationDialog?.setMListener(this)
                    markStationDialog?.show(childFragmentManager, "MarkStationDialog")
                }
            }
            R.id.btn_exception -> {
                order?.let {
                    // The dialog gets the current abnormal_status, and its result comes back
                    // through onMark or onCancel.
                    dialog = ExceptionDialog.newInstance(it.abnormal_status)
                    dialog?.setOnExceptionListener(this@OrderInfoFragment)
                    dialog?.show(childFragmentManager, "ExceptionDialog")
                }
            }
        }
    }

    /**
     * SwipeRefreshLayout callback; also called directly after a station is marked.
     */
    override fun onRefresh() {
        fetchData()
    }

    /**
     * MarkStationDialog callback: closes the dialog and reloads so the order shows the change.
     */
    override fun onMarkSuccessfully() {
        markStationDialog?.dismiss()
        onRefresh()
    }

    /**
     * ExceptionDialog callback: posts desc to the mark endpoint behind a blocking progress dialog.
     */
    override fun onMark(desc: String) {
        showProgressDialog()
        orderId?.let {
            OkHttpUtils.post()
                .url(UrlConstants.MARK_ABNORMAL_ORDER)
                .headers(CommonUtils.getHeader())
                .addParams("order_id", it)
                .addParams("desc", desc)
                .tag(OrderInfoFragment::class.java)
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        CommonUtils.toast("网络异常")
                        dismissProgressDialog()
                    }

                    override fun onResponse(response: String, id: Int) {
                        dismissProgressDialog()
                        try {
                            val jsonObject = JSON.parseObject(response)
                            // On code 200 the order is reloaded. For 200 and any other parsed code
                            // the ExceptionDialog is closed, but after a network error or parse
                            // failure it stays open.
                            if (jsonObject.getIntValue("code") == 200) {
                                CommonUtils.toast("标记成功")
                                fetchData()
                                dialog?.dismiss()
                            } else {
                                CommonUtils.toast(jsonObject.getString("message"))
                                dialog?.dismiss()
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            CommonUtils.toast("网络异常")
                        }

                    }
                })

        }
    }

    /**
     * ExceptionDialog callback that clears the abnormal mark. It uses the same request shape and
     * dialog handling as onMark, but posts to the cancel endpoint.
     */
    override fun onCancel(desc: String) {
        showProgressDialog()
        orderId?.let {
            OkHttpUtils.post()
                .url(UrlConstants.CANCEL_ABNORMAL_ORDER)
                .headers(CommonUtils.getHeader())
                .addParams("order_id", it)
                .addParams("desc", desc)
                .tag(OrderInfoFragment::class.java)
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        dismissProgressDialog()
                        CommonUtils.toast("网络异常")
                    }

                    override fun onResponse(response: String, id: Int) {
                        dismissProgressDialog()
                        try {
                            val jsonObject = JSON.parseObject(response)
                            if (jsonObject.getIntValue("code") == 200) {
                                CommonUtils.toast("解除成功")
                                // Reloading rebuilds the exception button, so after a successful
                                // clear it switches to its mark state.
                                fetchData()
                                dialog?.dismiss()
                            } else {
                                CommonUtils.toast(jsonObject.getString("message"))
                                dialog?.dismiss()
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            CommonUtils.toast("网络异常")
                        }

                    }
                })
        }
    }

    /**
     * Built on first use and reused afterwards. Touching outside it does not close it, so the
     * screen stays blocked until a response or error arrives.
     */
    private var loadingDialog: ProgressDialog? = null
    private fun showProgressDialog() {
        if (null == loadingDialog) {
            loadingDialog = LoadingDialog(requireActivity(), R.style.loading_dialog).apply {
                setCanceledOnTouchOutside(false)
            }
        }
        loadingDialog?.show()
    }

    private fun dismissProgressDialog() {
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        // After the view is gone, the shared binding getter returns null, so any callback that
        // still arrives skips its view updates.
        super.onDestroyView()
        // Cleared first so late callbacks skip the views; the requests tagged with this class,
        // the order fetch among them, are cancelled.
        _binding = null
        OkHttpUtils.getInstance().cancelTag(OrderInfoFragment::class.java)
    }
}
