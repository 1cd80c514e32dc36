/*
 * Shows one list of courier orders, picked by the "type" argument, loaded page by page from the
 * server with pull-to-refresh and load-more, and ticks every row's timers once a second while the
 * page is visible. Row buttons reach this class through OrderAdapter callbacks and start chains of
 * requests for grabbing, accepting, denying, arriving, leaving and delivering. These chains can
 * pass through a location-tag lookup, a distance check, photo proof, confirmation or receipt-code
 * dialogs and a relay-site choice before the final call. Along the way they share mutable state:
 * the orders list, which the adapter holds as the same instance, currentOrder for removing the
 * handled row, and imgListString for the uploaded photos. Refreshes and badge counts also move
 * through two event buses: greenrobot EventBus for MessageEvent actions, and the app's own Rx bus
 * for MainRefreshEvent and badge events.
 */
package com.evsatro.normalMode.fragments

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evsatro.activity.ChatActivity
import com.evsatro.activity.NewPathActivity
import com.evsatro.activity.OrderDetailNewActivity
import com.evsatro.base.BaseFragment
import com.evsatro.center.model.Site
import com.evsatro.event.MainMarkNumEvent
import com.evsatro.event.MainRefreshEvent
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.listener.EndlessRecyclerOnScrollListener
import com.evsatro.model.MessageEvent
import com.evsatro.model.Order
import com.evsatro.model.TemplateData
import com.evsatro.normalMode.activities.AddOrderInfoActivity
import com.evsatro.normalMode.activities.NewDaoHangActivity
import com.evsatro.normalMode.activities.SaveMealActivity
import com.evsatro.normalMode.activities.main.createMainMarkNumEventBean
import com.evsatro.normalMode.activities.main.createUISelectViewBean
import com.evsatro.normalMode.adapters.OrderAdapter
import com.evsatro.normalMode.views.OrderDialog
import com.evsatro.normalMode.views.PicCertificateDialog
import com.evsatro.normalMode.views.ReceiptMoneyQRDialog
import com.evsatro.pop.CommonTipsPop
import com.evsatro.pop.DeliveryModelPop
import com.evsatro.pop.OrderSortPop
import com.evsatro.pop.PermissionNotifyPop
import com.evsatro.pop.PermissionNotifyType
import com.evsatro.pop.PicSelectTipsPop
import com.evsatro.pop.ShowFirstSortTipsPopView
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.themeUI.UIValue
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.util.AMapTagUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.DetectionUtils
import com.evsatro.util.Global
import com.evsatro.util.LoadMoreWrapper
import com.evsatro.util.PermissionDetailGuide
import com.evsatro.util.RecyclerViewNoBugLinearLayoutManager
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.ToastCenterUtils
import com.evsatro.util.colorResources
import com.evsatro.util.dp2px
import com.evsatro.util.drawableResources
import com.evsatro.util.isMustPicLeave
import com.evsatro.util.isMustPicSend
import com.evsatro.util.orderTimeDisplayIsDeliveryTime
import com.evsatro.util.show
import com.evsatro.util.showSelectDeliverySiteDialog
import com.evsatro.util.throttleClicks
import com.evsatro.views.ItemSingleSelectBean
import com.evsatro.views.LoadingDialog
import com.evsatro.views.ReceiptCodeDialog
import com.evsatro.views.SimpleDialog
import com.evsatro.views.TagMoreSelectView
import com.evsatro.views.selectView.TagSelectViewLayoutConfig
import com.evsatro.views.selectView.TagSelectViewLayoutType
import com.yanzhenjie.permission.AndPermission
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Request

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the adapter's row-click listener, the order dialog's listener, the refresh listener and
 * the click handler for its own views. Most row handlers first require isLoadedComplete. They then
 * check that the position is still inside orders, and reload instead of acting when it is not.
 */
class OrdersFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    OrderAdapter.IOrderViewsClick,
    OrderDialog.IOrderDialogClick, View.OnClickListener {
    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var adapter: LoadMoreWrapper? = null
    private var mRecyclerView: RecyclerView? = null
    private var llTitle: LinearLayout? = null
    private var llSortAndPlanning: LinearLayout? = null
    /**
     * The same list instance is handed to OrderAdapter in initVariables, so every add, remove or
     * field change here must be followed by a notify on the wrapper for the rows to redraw.
     */
    private var orders: MutableList<Order> = ArrayList()
    private var llNoOrder: LinearLayout? = null
    private var llResting: LinearLayout? = null
    private var receiptCodeDialog: ReceiptCodeDialog? = null
    private var orderAdapter: OrderAdapter? = null
    /**
     * Read from the fragment arguments. Values 2 to 7 each choose one list endpoint in load. Only
     * 3 and 4 get filter tabs, the adapter flag and the sort tips, and only 2 honours the resting
     * state in onRefresh.
     */
    private var type = 0
    /**
     * Next page to request. onRefresh resets it to 1, and it rises only after a non-empty page, so
     * an empty or failed page is asked for again.
     */
    private var mPage = 1
    /**
     * True means the next list response replaces the list instead of appending to it. onRefresh
     * sets it and onLoadMore clears it.
     */
    private var isRefresh = true
    private var isLoadedFirstly = false
    /**
     * Turns true after the first list response of any outcome and never goes back to false. Row
     * actions show a loading toast until then.
     */
    private var isLoadedComplete = false
    /**
     * Mirrors setUserVisibleHint. The countdown still changes order fields while this is false,
     * but it skips the row redraws.
     */
    private var isVisible = false
    private var isOpenOwnAppConfig = false
    /**
     * The order that the last row action was about. removeNotifyItem uses its order_id to take the
     * row out after a grab, accept, deny, leave or delivery succeeds.
     */
    private var currentOrder: Order? = null
    private var currentItemPos = -1
    /**
     * Set when a load-more page comes back empty and cleared by the next non-empty page. While
     * set, scrolling to the end sends no request.
     */
    private var isNoMore = false
    /**
     * Guards onLoadMore against a second page request while one is in flight. onHttpRequest clears
     * it for every list flag, whether the request succeeded or not.
     */
    private var isLoading = false

    private val viewModel: HomeUIViewModel by activityViewModels()

    // 拒单反馈
    private val DENY_ORDER = 10
    /**
     * Held between the relay-mode dialog and the site choice. The site picked later, from the
     * dialog or the launcher result, is written into this order before delivery resumes.
     */
    var order: Order? = null
    private var tag: String? = null
    /**
     * Comma-joined photo URLs sent as picture_proof by arrive, leave and deliver calls. It is
     * filled by the photo dialog or by uploadLocationPic and emptied after a successful action.
     */
    var imgListString = ""
    /**
     * Filter flags for the type 3 and 4 lists, each "0" or "1". checkParam rewrites them from the
     * selected tabs and load sends them as query parameters.
     */
    private var preparedStatus = "0"
    private var outtime = "0"
    private var preOrder = "0"
    private var tagMoreSelectView: TagMoreSelectView? = null
    /**
     * Set by onOverOrder. The next sendOrder uses it once to decide whether a confirmation dialog
     * comes before the delivery request.
     */
    private var isShowSendOrderDialog = false
    /**
     * Copied from a MainRefreshEvent. When true, the next page that brings orders scrolls the list
     * to the top, after which the flag is cleared.
     */
    private var isSelfRefresh = false

    companion object {
        /**
         * These ids become the filter tab ids. checkParam matches the same strings as literals, so
         * changing a value here also needs a change there.
         */
        const val PREPARED_STATUS = "prepared_status"
        const val OUTTIME = "outtime"
        const val PRE_ORDER = "pre_order"

        /**
         * Flags passed to doHttp and echoed back to onHttpRequest. The six list flags share one
         * branch there, and each of the others has its own branch.
         */
        private const val GET_ASSIGN_ORDERS = 2
        private const val GET_WAIT_ORDERS = 3
        private const val GET_SEND_ORDERS = 4
        private const val GET_OVER_ORDERS = 5
        private const val GET_REPEAL_ORDERS = 6
        private const val GET_HISTORY_ORDERS = 7
        private const val GRAB_ORDER = 8
        private const val ACCEPT_ORDER = 9

        private const val CAMPUS_GET_ALL_RELAY_SITES = 11
        private const val RELAY_MODE_SEND_SITE = 12
    }

    /**
     * Registered in onCreate, because an activity-result launcher must be registered before the
     * fragment is started. showDeliverySite hands it to the site dialog.
     */
    private lateinit var selectSiteLauncher: ActivityResultLauncher<Intent>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectSiteLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1002) {
                val site = result.data?.getSerializableExtra("selected_site") as? Site
                if (site != null) {
                    // 更新选中的站点，并执行后续的配送流程
                    order?.setSiteId(site.siteId)
                    order?.let { processSendOrder(it, tag ?: "", true) }
                }
            }
        }
    }

    override fun initViews(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        view = inflater.inflate(R.layout.fragment_orders, container, false)
        // The greenrobot registration made here is undone in onDestroyView. Both belong to the
        // view's lifetime, not to the fragment's.
        EventBus.getDefault().register(this)
        mRecyclerView = view.findViewById(R.id.recycler_view)
        tagMoreSelectView = view.findViewById(R.id.view_tag_more_select)
        llTitle = view?.findViewById(R.id.ll_title)
        llSortAndPlanning = view?.findViewById(R.id.llSortAndPlanning)
        mRefreshLayout = view.findViewById(R.id.refresh_layout)
        llNoOrder = view.findViewById(R.id.ll_no_order)
        ivNoOrder = view.findViewById(R.id.ivNotOrder)
        tvRefresh = view.findViewById(R.id.tv_refresh)
        tvNoOrderTips = view.findViewById(R.id.tvNoOrderTips)
        // A tap on the empty-state area reloads the list through onClick.
        llNoOrder!!.setOnClickListener(this)
        llResting = view.findViewById(R.id.ll_resting)
        mRecyclerView!!.layoutManager = RecyclerViewNoBugLinearLayoutManager(
            mActivity)
        mRefreshLayout!!.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW)
        mRefreshLayout!!.measure(0, 0)
        mRefreshLayout!!.setOnRefreshListener(this)
        initEvent()
        view?.findViewById<TextView>(R.id.tvPathPlanning)
            ?.setOnClickListener(this)
        val llSort = view?.findViewById<LinearLayout>(R.id.llSort)
        llSort?.setOnClickListener(this)
        // Re-evaluated whenever the shared user info changes. The sort button shows only when
        // is_open_own_app_config is "1", and the same flag gates the first-sort tips in
        // onVisibleToUserChanged.
        viewModel.getUserInfo().observe(viewLifecycleOwner) {
            isOpenOwnAppConfig = GlobalVariables.user.is_open_own_app_config == "1"
            llSort?.visibility =
                if (isOpenOwnAppConfig) View.VISIBLE else View.GONE
        }
        // Each theme picks its own empty-state image, and some also restyle the texts beside it.
        // The when returns the drawable that is set on ivNoOrder.
        val noOrderRes = when (ThemeUIManager.OEM) {
            UIValue.WZSH, UIValue.KD, UIValue.DEFAULTUI -> R.drawable.no_orders
            UIValue.XIUXIU -> {
                tvNoOrderTips?.visibility = View.GONE
                // For this theme the refresh text becomes a padded button that reloads the list.
                // Taps are throttled so repeated taps do not queue several reloads.
                tvRefresh?.run {
                    text = "点击刷新"
                    textSize = 14f
                    setTextColor(com.example.tencent_map.R.color.white.colorResources())
                    background = R.drawable.bg_corner_4dp_fffc6f2b.drawableResources()
                    setPadding(20.dp2px(), 7.dp2px(), 20.dp2px(), 7.dp2px())
                    throttleClicks {
                        onRefresh()
                    }
                    ivNoOrder?.layoutParams?.width = 130.dp2px()
                    ivNoOrder?.layoutParams?.height = 70.dp2px()
                }
                R.drawable.xiuxiu_no_order
            }
            UIValue.SUSONG -> {
                // The changed layout params are assigned back to the view so the new size takes
                // effect, and the margin on the tips text is applied the same way.
                ivNoOrder?.layoutParams?.apply {
                    width = 199.dp2px()
                    height = 120.dp2px()
                }?.run {
                    ivNoOrder?.layoutParams = this
                }
                tvNoOrderTips?.layoutParams?.apply {
                    (this as? ViewGroup.MarginLayoutParams)?.setMargins(0, 20.dp2px(), 0, 0)
                }?.run {
                    tvNoOrderTips?.layoutParams = this
                }
                tvNoOrderTips?.run {
                    text = "暂无订单"
                    textSize = 14f
                    setTextColor(R.color.color_666666.colorResources())
                }
                tvRefresh?.visibility = View.GONE
                R.drawable.no_orders_susong
            }
        }
        ivNoOrder?.setImageResource(noOrderRes)
    }

    override fun initVariables() {
        // requireArguments throws when the fragment was created without arguments, so every
        // instance must be given a "type".
        type = requireArguments().getInt("type")
        // The adapter receives the live orders list and a flag that is true only for the type 3
        // and 4 lists.
        orderAdapter = OrderAdapter(orders, mActivity, viewModel, (type == 3 || type == 4), this)
        orderAdapter!!.setOnOrderViewsClick(this)
        // The adapter is wrapped so the list can show a loading, complete or end footer. All
        // notify calls in this class go through the wrapper, not through orderAdapter.
        adapter = LoadMoreWrapper(orderAdapter)
        mRecyclerView!!.adapter = adapter
        // A cleared selection (the path bar's cancel, a planned path) unticks the rows.
        viewModel.selectOrderIds.observe(viewLifecycleOwner) { if (it.isEmpty()) adapter?.notifyDataSetChanged() }
        mRecyclerView!!.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadMore() {
                // isLoading is set just after load() starts the request, and onHttpRequest clears
                // it when any list response arrives. A second scroll to the end in between
                // therefore sends nothing.
                if (!isNoMore && !isLoading) {
                    adapter!!.setLoadState(adapter!!.LOADING)
                    isRefresh = false
                    load()
                    isLoading = true
                }
            }
        })
        // Only types 3 and 4 build filter tabs, so the other lists render an empty tag view. The
        // "all" id matches none of checkParam's cases, so selecting only it resets all three flags
        // to "0".
        val listBean: ArrayList<ItemSingleSelectBean> = arrayListOf()
        if (type == 3) {
            llTitle?.visibility = View.VISIBLE

            listBean += createUISelectViewBean("all", "全部", true)
            listBean += createUISelectViewBean(PREPARED_STATUS, "已出餐", false)
            listBean += createUISelectViewBean(OUTTIME, "已超时", false)
            listBean += createUISelectViewBean(PRE_ORDER, "预订单", false)
        } else if (type == 4) {
            llTitle?.visibility = View.VISIBLE
            listBean += createUISelectViewBean("all", "全部", true)
            listBean += createUISelectViewBean(OUTTIME, "已超时", false)
        }
        // Background and padding of the filter row and the sort/planning bar depend on the current
        // theme. Unlisted themes get a transparent filter row and top padding on the bar.
        when (ThemeUIManager.getCurrentThemeUI()) {
            UIValue.WZSH -> {
                tagMoreSelectView?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.example.tencent_map.R.color.white
                    )
                )
                llSortAndPlanning?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.example.tencent_map.R.color.white
                    )
                )
            }
            UIValue.KD -> {
                tagMoreSelectView?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.example.tencent_map.R.color.white
                    )
                )
                tagMoreSelectView?.setPadding(10.dp2px(), 0, 10.dp2px(), 10.dp2px())
                llSortAndPlanning?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.example.tencent_map.R.color.white
                    )
                )
            }
            else -> {
                tagMoreSelectView?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.transparent
                    )
                )
                llSortAndPlanning?.setPadding(0, 10.dp2px(), 0, 0)
            }
        }

        // The tags are laid out horizontally in selector mode. Every change of selection rebuilds
        // the filter flags and reloads from page 1.
        tagMoreSelectView?.renderView(
            layoutConfig = TagSelectViewLayoutConfig(TagSelectViewLayoutType.LINEARLAYOUT_HORIZONTAL),
            tagSelectListBean = listBean, isSelectorMode = true
        ) { _: Int, _: ArrayList<Int>, selectItemList: ArrayList<ItemSingleSelectBean> ->
            checkParam(selectItemList)
            onRefresh()
        }
    }

    /**
     * Rebuilds all three flags from the full current selection instead of toggling them one by
     * one. For example, selecting the prepared and out-of-time tabs gives preparedStatus "1",
     * outtime "1" and preOrder "0".
     */
    private fun checkParam(selectItemList: ArrayList<ItemSingleSelectBean>) {
        preparedStatus = "0"
        outtime = "0"
        preOrder = "0"
        selectItemList.forEach {
            when (it.id) {
                "prepared_status" -> preparedStatus = "1"
                "outtime" -> outtime = "1"
                "pre_order" -> preOrder = "1"
            }
        }
    }

    /**
     * The first template of the first notify entry, or null when either list is empty or the
     * request failed. onSendMessage offers the voice row only when this is set.
     */
    private var template: TemplateData? = null

    /**
     * Fetches the voice-notice templates once per data load. The request is tagged with the
     * activity class, not with this fragment's class, so onDestroy's cancelTag does not cover it.
     */
    override fun fetchData() {
        OkHttpUtils
            .get()
            .url(UrlConstants.GET_CUSTOMER_NOTIFY_LIST)
            .headers(CommonUtils.getHeader())
            .tag(mActivity.javaClass)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject, id: Int) {
                    if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        val data = response.getJSONArray("data")
                        // Only the first element of data and the first element of its
                        // template_data are read. Any other entries are ignored.
                        if (data.size > 0) {
                            val dataList = data.getJSONObject(0).getJSONArray("template_data")
                            if (dataList.size > 0) {
                                template =
                                    JSON.parseObject(
                                        dataList.getString(0),
                                        TemplateData::class.java
                                    )
                            }
                        }
                    }
                }
            })
    }

    /**
     * The loading dialog is created lazily and reused across calls. It cannot be dismissed by the
     * user, so every request that opens it must close it on both the success and the error path.
     */
    override fun showProgressDialog() {
        if (mActivity != null && isAdded) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(mActivity, R.style.loading_dialog)
            }
            if (!loadingDialog!!.isShowing) {
                loadingDialog!!.show()
            }
            loadingDialog!!.setCanceledOnTouchOutside(false)
            loadingDialog!!.setCancelable(false)
        }
    }

    override fun onVisibleToUserChanged(
        isVisibleToUser: Boolean,
        invokeInResumeOrPause: Boolean,
    ) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause)
        // Becoming visible restarts the one-second ticker and becoming hidden stops it, so row
        // timers only run while the page is shown.
        if (isVisibleToUser) {
            countDown()
            if (isOpenOwnAppConfig && (type == 3 || type == 4)) ShowFirstSortTipsPopView.showFirstTime(mActivity)
            // The first visible moment always loads the list. Later ones reload only types 2, 3
            // and 4, and only when isVisibleRefresh has not been cleared by an image-browser
            // callback.
            if (!isLoadedFirstly) {
                onRefresh()
                isLoadedFirstly = true
            } else if (type < 5 && isVisibleRefresh) {
                onRefresh()
            }
            // After one visible event that skipped its reload because of the image browser, the
            // flag is reset so the next visible event reloads again.
            if (!isVisibleRefresh) {
                isVisibleRefresh = true
            }
        } else {
            countDownDisposable?.dispose()
        }
    }

    /**
     * The subscription for the running ticker. onSubscribe replaces it, and hiding the page or
     * destroying the fragment disposes it.
     */
    private var countDownDisposable: Disposable? = null
    /**
     * Indices of rows whose timer fields changed during the current tick. The set is cleared at
     * the start of each tick.
     */
    val itemChange: MutableSet<Int> = mutableSetOf()
    private fun countDown() {
        // Ticks every second and delivers on the main thread. That matters because the handler
        // edits the shared orders list and notifies the adapter.
        Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // Disposes any earlier ticker first, so repeated visible events never leave
                    // two tickers running on the same list.
                    countDownDisposable?.dispose()
                    countDownDisposable = d
                }

                override fun onNext(aLong: Long) {
                    itemChange.clear()
                    val curDate = System.currentTimeMillis() / 1000
                    orders.forEachIndexed { index, order ->
                        var isChange = false
                        // count_down stops at 0. out_times counts up for out_time_type 1 and down
                        // for -1, and any other type leaves it alone.
                        if (order.count_down > 0) {
                            order.count_down = order.count_down - 1
                            isChange = true
                        }
                        when (order.out_time_type) {
                            1 -> {
                                isChange = true
                                order.out_times++
                            }
                            -1 -> {
                                isChange = true
                                order.out_times--
                            }
                        }
                        // Converts the absolute pre_deliver_times (in epoch seconds) into seconds
                        // left. For example, with pre_deliver_times = now + 90 the field reads 90,
                        // and 89 on the next tick. Once the time has passed, or delivery time is
                        // shown instead, the field is zeroed once and then stays unchanged.
                        if (!orderTimeDisplayIsDeliveryTime() && order.pre_deliver_times - curDate > 0) {
                            order.local_pre_deliver_times = order.pre_deliver_times - curDate
                            isChange = true
                        } else if (order.local_pre_deliver_times != 0L) {
                            order.local_pre_deliver_times = 0L
                            isChange = true
                        }
                        if (isChange) {
                            itemChange.add(index)
                        }
                    }

                    if (isVisible) {
                        itemChange.forEach {
                            // The "TimeChange" payload lets the adapter rebind only the time views
                            // of a changed row instead of the whole row.
                            adapter!!.notifyItemChanged(it, "TimeChange")
                        }
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    override fun onResume() {
        super.onResume()
        println("this@OrdersFragment.isRefresh   $isRefresh")

    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        // Runs for every doHttp flag. The loading dialog and the refresh spinner are stopped
        // before the result is even checked.
        dismissProgressDialog()
        mRefreshLayout!!.isRefreshing = false
        when (flag) {
            GET_ASSIGN_ORDERS, GET_WAIT_ORDERS, GET_SEND_ORDERS, GET_OVER_ORDERS, GET_REPEAL_ORDERS, GET_HISTORY_ORDERS -> {
                isLoadedComplete = true
                // A failed page ends the load too, so the next load-more asks again
                isLoading = false
            }
        }
        // A null result or a code other than 200 ends the handling here for every flag. For list
        // flags this leaves the list and mPage as they were.
        if (res == null) {
            CommonUtils.toast("网络异常")
            return
        } else if (res.getIntValue("code") != 200) {
            val msg = res.getString("message")
            ToastCenterUtils.toast(msg)
            return
        }
        if (flag == GET_ASSIGN_ORDERS || flag == GET_WAIT_ORDERS || flag == GET_SEND_ORDERS || flag == GET_OVER_ORDERS || flag == GET_REPEAL_ORDERS || flag == GET_HISTORY_ORDERS) {
            isLoading = false
            // The same data object also feeds the badge event, so the list response carries the
            // counts for the tab badges.
            val data = JSON.parseObject(res.getString("data"))
            //更改当前列表对应的角标
            if (flag == GET_ASSIGN_ORDERS) {
                com.evsatro.util.EventBus.getInstance()
                    .post(createMainMarkNumEventBean(res.getJSONObject("data")))
            } else if (flag == GET_WAIT_ORDERS || flag == GET_SEND_ORDERS) {
                com.evsatro.util.EventBus.getInstance()
                    .post(createMainMarkNumEventBean(res.getJSONObject("data")))
            } else if (flag == GET_OVER_ORDERS) {
                com.evsatro.util.EventBus.getInstance()
                    .post(createMainMarkNumEventBean(res.getJSONObject("data")))
            }
            // Each page's "orders" array becomes Order objects.
            var infos: MutableList<Order> = JSON.parseArray(
                data.getString("orders"),
                Order::class.java
            ) // 解析json数组，获取list列表

            // On a refresh the old rows are cleared before the new page is added, and the adapter
            // is told at once so it never binds stale positions.
            if (isRefresh) {
                orders.clear()
                adapter!!.notifyDataSetChanged()
            }
            // An empty first page shows the empty-state view and returns before the footer state
            // or mPage are touched.
            if (isRefresh && infos.isEmpty()) {
                llNoOrder!!.visibility = View.VISIBLE
                return
            } else {
                llNoOrder!!.visibility = View.GONE
            }

            // An empty later page means the end of the list. The footer shows the end state and
            // isNoMore blocks further load-more calls.
            if (infos.isEmpty()) {
                adapter!!.setLoadState(adapter!!.LOADING_END)
                isNoMore = true
                return
            }

            // Entries that Order's equality matches with incoming ones are dropped first, so a
            // repeated order appears once, at its position in the newest page.
            orders.removeAll(infos)
            orders.addAll(infos)
            adapter!!.notifyDataSetChanged()
            if (orders.size > 0 && isSelfRefresh) {
                mRecyclerView!!.scrollToPosition(0)
                isSelfRefresh = false
            }
            adapter!!.setLoadState(adapter!!.LOADING_COMPLETE)
            // mPage only advances past a page that actually brought orders.
            mPage++
            isNoMore = false
        } else if (flag == GRAB_ORDER) {
            // A successful grab or accept updates the badges from the response and takes the
            // handled row out of this list.
            com.evsatro.util.EventBus.getInstance()
                .post(createMainMarkNumEventBean(res.getJSONObject("data")))
            CommonUtils.toast("抢单成功")
            removeNotifyItem("OpenOrdersFragment.changeDot1")
        } else if (flag == ACCEPT_ORDER) {
            com.evsatro.util.EventBus.getInstance()
                .post(createMainMarkNumEventBean(res.getJSONObject("data")))
            CommonUtils.toast("接单成功")
            removeNotifyItem("OpenOrdersFragment.changeDot1")
        } else if (flag == DENY_ORDER) {
            val data = res.getJSONObject("data")
            // The deny response decides how the message is shown. A positive max_deny_order_count,
            // for example "3", shows a dialog, and "0" or a missing value gives a centred toast.
            val max_deny_order_count = data.getString("max_deny_order_count") ?: "0"
            var error_message = res.getString("message")
            if (error_message.isEmpty()) {
                error_message = "消息反馈异常" // 异常情况
            }
            if (Integer.parseInt(max_deny_order_count) > 0) {
                showDiaLog(error_message)
            } else {
                ToastCenterUtils.toast(error_message)
            }
            com.evsatro.util.EventBus.getInstance()
                .post(createMainMarkNumEventBean(res.getJSONObject("data")))
            removeNotifyItem("OpenOrdersFragment.changeDot1")
        } else if (flag == CAMPUS_GET_ALL_RELAY_SITES) {
            val dataList = JSON.parseArray(res.getString("data"), Site::class.java)
            showDeliverySite(dataList)
        } else if (flag == RELAY_MODE_SEND_SITE) {
            val data = res.getJSONObject("data")
            val code = res.getIntValue("code")
        }
    }

    /**
     * Removes the first row whose order_id equals currentOrder's, posts the given action with "-1"
     * so the matching counter drops by one, and drops the id from the shared selection.
     */
    private fun removeNotifyItem(notifyString: String) {
        try {
            try {
                orders
                    .find { it.order_id == (currentOrder?.order_id ?: "") }
                    ?.let { orders.remove(it) }
                EventBus.getDefault().post(MessageEvent(notifyString, "-1"))
                viewModel.removeSelectOrderId(currentOrder?.order_id ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            // Done in finally, so the list redraws even when the lookup or a post throws.
            adapter?.notifyDataSetChanged()
        }
    }

    private fun changeStatusNotifyItem(item: Order) {
        // Redraws the whole list. The item argument does not narrow it to one row.
        adapter?.notifyDataSetChanged()
    }

    private fun load() {
        // Every list request is a page of 15, and mPage says which page.
        val map = HashMap<String, String>()
        map["page"] = mPage.toString()
        map["size"] = "15"
        when (type) {
            2 -> {
                // The assigned list sends the current position as "longitude,latitude" built from
                // the global coordinates.
                map["courier_tag"] = GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude

                doHttp(
                    GET_ASSIGN_ORDERS, HttpMethod.GET, UrlConstants.GET_ASSIGN_ORDERS, map,
                    OrdersFragment::class.java
                )
            }
            3 -> {
                map["prepared_status"] = preparedStatus
                map["pre_order"] = preOrder
                map["outtime"] = outtime
                doHttp(
                    GET_WAIT_ORDERS, HttpMethod.GET, UrlConstants.GET_WAIT_ORDERS_TRANS_2, map,
                    OrdersFragment::class.java
                )
            }
            4 -> {
                map["outtime"] = outtime

                doHttp(
                    GET_SEND_ORDERS, HttpMethod.GET, UrlConstants.GET_SEND_ORDERS, map,
                    OrdersFragment::class.java
                )
                // Only the first page of the type 4 list asks listeners to check for out-of-time
                // orders, so scrolling further does not repeat the check.
                if (mPage == 1) {
                    EventBus.getDefault().post(MessageEvent("checkOverTimeOrder"))
                }
            }
            5 -> {
                doHttp(
                    GET_OVER_ORDERS, HttpMethod.GET, UrlConstants.GET_OVER_ORDERS, map,
                    OrdersFragment::class.java
                )
            }
            6 -> doHttp(
                GET_REPEAL_ORDERS, HttpMethod.GET, UrlConstants.GET_REPEAL_ORDERS, map,
                OrdersFragment::class.java
            )
            7 -> doHttp(
                GET_HISTORY_ORDERS, HttpMethod.GET, UrlConstants.GET_HISTORY_ORDERS, map,
                OrdersFragment::class.java
            )
        }
    }

    override fun onRefresh() {
        // For the type 2 list, a stored "state" other than "0" shows the resting view instead of
        // loading. It clears the rows and zeroes both the badges and the two dots.
        if (SharedPreferenceUtil.getString("state") != "0" && type == 2) {
            orders.clear()
            adapter?.notifyDataSetChanged()
            llResting!!.visibility = View.VISIBLE
            llNoOrder!!.visibility = View.GONE
            //更改当前列表对应的角标
            com.evsatro.util.EventBus.getInstance()
                .post(MainMarkNumEvent("0", "0", null, null, null))
            EventBus.getDefault().post(MessageEvent("OpenOrdersFragment.changeDot0", "0"))
            EventBus.getDefault().post(MessageEvent("OpenOrdersFragment.changeDot1", "0"))
            mRefreshLayout!!.isRefreshing = false
            return
        }
        llResting!!.visibility = View.GONE
        mRefreshLayout!!.isRefreshing = true
        // A normal refresh always restarts from page 1 and replaces the list when the answer
        // arrives.
        mPage = 1
        isRefresh = true
        load()
    }

    override fun onClickContent(position: Int, order: Order) {
        // Row actions wait for the first list response. Until then positions and orders may not
        // match what the server has.
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        // A position past the end means the row was removed after it was drawn. For example, with
        // 3 orders and position 3, 2 < 3, so the list reloads instead of acting.
        if (orders.size - 1 < position) {
            onRefresh()
            return
        }
        currentOrder = order
        currentItemPos = position

        // The detail screen opens whether location permission is granted or denied. Denial only
        // adds a toast first.
        PermissionNotifyPop.show(mActivity, PermissionNotifyType.LOCATION)
        AndPermission.with(this)
            .runtime()
            .permission(
                Global.localPermissions
            )
            .onGranted {
                PermissionNotifyPop.dismiss()
                val intent =
                    Intent(mActivity, OrderDetailNewActivity::class.java)
                intent.putExtra("order_id", order.order_id)
                intent.putExtra("status", order.status)
                startActivity(intent)
            }
            .onDenied {
                PermissionNotifyPop.dismiss()
                CommonUtils.toast("请先开启定位权限")
                val intent =
                    Intent(mActivity, OrderDetailNewActivity::class.java)
                intent.putExtra("order_id", order.order_id)
                intent.putExtra("status", order.status)
                startActivity(intent)
            }
            .start()
    }

    override fun onGrabOrder(position: Int, order: Order) {
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        if (orders.size - 1 < position) {
            onRefresh()
            return
        }
        currentOrder = order
        currentItemPos = position

        // Grabs directly only when the user's delayed_grab_order equals the row's delayTime. In
        // any other case it opens the detail screen instead of sending the grab.
        if (GlobalVariables.user.delayed_grab_order == orders[position].delayTime) {
            showProgressDialog()
            val params = HashMap<String, String>()
            // The id comes from orders[position] after the bounds check, not from the order
            // parameter.
            params["order_id"] = orders[position].order_id
            params["courier_tag"] =
                GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude
            doHttp(
                GRAB_ORDER,
                HttpMethod.POST,
                UrlConstants.GRAB_ORDER,
                params,
                OrdersFragment::class.java
            )
        } else {
            val intent: Intent =
                Intent(mActivity, OrderDetailNewActivity::class.java)
            intent.putExtra("order_id", order.order_id)
            intent.putExtra("status", order.status)
            startActivity(intent)
        }
    }

    override fun onAcceptOrder(position: Int, order: Order) {
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        if (orders.size - 1 < position) {
            onRefresh()
            return
        }
        currentItemPos = position
        currentOrder = order
        // Accept shows the loading dialog. onHttpRequest closes it and, on success, takes the row
        // out.
        showProgressDialog()
        val params = HashMap<String, String>()
        params["order_id"] = orders[position].order_id
        params["courier_tag"] =
            GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude
        doHttp(
            ACCEPT_ORDER,
            HttpMethod.POST,
            UrlConstants.ACCEPT_ORDER,
            params,
            OrdersFragment::class.java
        )
    }

    override fun onDenyOrder(position: Int, order: Order) {
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        if (orders.size - 1 < position) {
            onRefresh()
            return
        }
        currentItemPos = position
        currentOrder = order
        val params = HashMap<String, String>()
        params["order_id"] = orders[position].order_id
        // Deny sends no loading dialog. Its response is handled in the DENY_ORDER branch of
        // onHttpRequest.
        doHttp(
            DENY_ORDER,
            HttpMethod.POST,
            UrlConstants.DENY_ORDER,
            params,
            OrdersFragment::class.java
        )
    }

    /**
     * Fetches the location tag, with the loading dialog shown while it runs. Callers pass "" as
     * the tag when it fails, so the action still goes ahead without a location.
     */
    private fun getTags(onSuccess: (tag: String) -> Unit, onError: () -> Unit) {
        AMapTagUtil.instance
            .getTag({ showProgressDialog() },
                { dismissProgressDialog() },
                { tag -> onSuccess(tag) },
                { onError() })
    }

    override fun onArriveOrder(position: Int, order: Order) {
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        if (orders.size - 1 < position) {
            onRefresh()
            return
        }
        // Arrive, leave and deliver all need the location provider to be on. Otherwise the
        // location guide opens and nothing is sent.
        if (!CommonUtils.isLocationProviderEnabled()) {
            PermissionDetailGuide.showLocationGuide(mActivity)
            return
        }

        currentItemPos = position
        currentOrder = order
        // The list entry at position shadows the order parameter, so the request is built from the
        // list's copy.
        val order = orders[position]
        getTags({ tag ->
            arriveOrder(order, tag, false)
        }, { arriveOrder(order, "", false) })
    }

    /**
     * Reports arrival with any photo proof from imgListString. force true is sent as "1" after the
     * courier chooses to continue despite the range warning.
     */
    fun arriveOrder(order: Order, tag: String, force: Boolean) {
        OkHttpUtils
            .post()
            .url(UrlConstants.ARRIVE_ORDER)
            .headers(CommonUtils.getHeader())
            .tag(OrdersFragment::class.java)
            .addParams("order_id", order.order_id)
            .addParams("courier_tag", tag)
            .addParams("picture_proof", imgListString)
            .addParams("is_force_arrive", if (force) "1" else "0")
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject, id: Int) {
                    dismissProgressDialog()
                    val code = response.getIntValue("code")
                    if (code == 200) {
                        CommonUtils.toast("成功")
                        imgListString = ""
                        com.evsatro.util.EventBus.getInstance()
                            .post(createMainMarkNumEventBean(response.getJSONObject("data")))
                        // 更新当前item的数据
                        try {
                            val order_info = response.getJSONObject("data").getString("order_info")
                            val updateInfo = JSON.parseObject(order_info, Order::class.java)
                            // On success the times and the arrival mark are copied into the listed
                            // order, so the row updates without a reload. A malformed order_info
                            // is only logged.
                            orders.find { order.order_id == it.order_id }?.let {
                                it.out_times = updateInfo.out_times
                                it.out_time_type = updateInfo.out_time_type
                                it.addition_time = updateInfo.addition_time
                                it.arrive_times = 1
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        changeStatusNotifyItem(order)
                    } else if (response.getIntValue("code") == 214) {
                        PicSelectTipsPop(
                            mActivity,
                            "提示",
                            "您当前未在到店取货范围内，继续操作将标记异常订单，如您已在到店取货的范围内，可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作",
                            "继续",
                            "取消",
                            { view, pics ->
                                view?.dismiss()
                                uploadLocationPic(order.order_id, tag, pics?.joinToString(",").orEmpty()) {
                                    arriveOrder(order, tag, true)
                                }
                            },
                            { it?.dismiss() }).show(gravity = Gravity.START)
                    } else if (response.getIntValue("code") == 221) {
                        // Code 221 shows the server message in a dialog that only has a dismiss
                        // button.
                        SimpleDialog.Builder()
                            .setTitle("提示")
                            .setMessage(response.getString("message"))
                            .setPositiveButton("我知道了") { dialog -> dialog.dismiss() }
                            .show(this@OrdersFragment)
                    } else {
                        CommonUtils.toast(response.getString("message"))
                    }
                }
            })
    }

    override fun onLeaveSendOrder(position: Int, order: Order) {
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        if (orders.size - 1 < position) {
            onRefresh()
            return
        }
        if (!CommonUtils.isLocationProviderEnabled()) {
            PermissionDetailGuide.showLocationGuide(mActivity)
            return
        }
        currentItemPos = position
        currentOrder = order
        val order = orders[position]
        getTags({ tag ->
            processLeave(order, tag)
        }, {
            processLeave(order, "")
        })
    }

    private fun processLeave(order: Order, tag: String) {
        // When leave_send_func is on, the distance check runs first with option "5". Without it,
        // leaving goes straight to the request unless either the user setting or the order asks
        // for photo proof.
        if (GlobalVariables.user.leave_send_func != 0) {
            showDistanceRule(order, tag, "5")
        } else if (GlobalVariables.user.leave_picture_proof == 0 && order.force_picture_proof == 0) {

            leaveSendOrder(order, tag, false)
        } else {
            showPictureProof(order, tag, false, "5")
        }
    }

    /**
     * Asks the server whether the courier is in range before leaving (option "5") or delivering
     * (option "6"). The site_id is sent as "" when the order has none.
     */
    private fun showDistanceRule(
        order: Order,
        tag: String,
        option: String,
    ) {
        OkHttpUtils
            .post()
            .url(UrlConstants.CHECK_DISTANCE_OUT)
            .headers(CommonUtils.getHeader())
            .tag(OrdersFragment::class.java)
            .addParams("order_id", order.order_id)
            .addParams("option", option) //   option  判断是哪个按钮的操作  5离店 6 送达
            .addParams("courier_tag", tag)
            .addParams("site_id", if (order.siteId.isNullOrEmpty()) "" else order.siteId)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject, id: Int) {
                    dismissProgressDialog()
                    // In range, leave goes ahead unforced unless photos are needed, and delivery
                    // goes through sendOrder under the same rule. The photo path is given force
                    // true.
                    if (response.getIntValue("code") == 200) {
                        if (option == "5") {
                            if (GlobalVariables.user.leave_picture_proof == 0 && order.force_picture_proof == 0) {
                                leaveSendOrder(order, tag, false)
                            } else {
                                showPictureProof(order, tag, true, option)
                            }
                        } else if (GlobalVariables.user.picture_proof == 0 && order.force_picture_proof == 0) {
                            sendOrder(order, tag, false)
                        } else {
                            showPictureProof(order, tag, true, option)
                        }
                    } else if (response.getIntValue("code") == 214) {
                        val message: String =
                            if (option == "5") "您当前未在离店配送范围内，继续操作将标记异常订单，如您已在离店配送的范围内，可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作"
                            else "您当前未在允许送达范围内，继续操作将标记异常订单，如您已在允许送达的范围内，可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作"
                        PicSelectTipsPop(
                            mActivity,
                            "提示",
                            message,
                            "继续",
                            "取消",
                            { view, pics ->
                                view?.dismiss()
                                uploadLocationPic(order.order_id, tag, pics?.joinToString(",").orEmpty()) {
                                    if (option == "5") {
                                        leaveSendOrder(order, tag, true)
                                    } else if (GlobalVariables.user.picture_proof == 0 && order.force_picture_proof == 0) {
                                        sendOrder(order, tag, true)
                                    } else {
                                        showPictureProof(order, tag, true, option)
                                    }
                                }
                            },
                            { it?.dismiss() }).show(gravity = Gravity.START)
                    } else if (response.getIntValue("code") == 221) {
                        SimpleDialog.Builder()
                            .setTitle("提示")
                            .setMessage(response.getString("message"))
                            .setPositiveButton("我知道了") { dialog -> dialog.dismiss() }
                            .show(this@OrdersFragment)
                    } else {
                        CommonUtils.toast(response.getString("message"))
                    }
                }
            })
    }

    /**
     * Held so onDestroyView can dismiss a dialog that is still open when the view goes away.
     */
    var picCertificateDialog: PicCertificateDialog? = null
    fun showPictureProof(
        order: Order,
        tag: String,
        force: Boolean,
        option: String,
    ) {
        // Returns when the fragment has no host, because the dialog needs childFragmentManager.
        if (!this.isAdded || activity == null || isDetached) return

        try {
            // The dialog is skipped when isMustPicLeave or isMustPicSend says no photo is needed
            // and the order does not force one. In that case the action goes ahead at once with
            // the same force value.
            if (option == "5" && !isMustPicLeave(order) && order.force_picture_proof == 0) {
                leaveSendOrder(order, tag, force)
                return
            }
            if (option == "6" && !isMustPicSend(order) && order.force_picture_proof == 0) {
                sendOrder(order, tag, force)
                return
            }
            val btnName = if (option == "5") "离店配送" else "确认送达"
            // The rule passed to the dialog is the user's photo setting for this action,
            // overridden to 1 whenever the order itself forces photo proof.
            var isForceUpload =
                if (option == "5") GlobalVariables.user.leave_picture_proof else GlobalVariables.user.picture_proof
            if (order.force_picture_proof != 0) {//订单逻辑判断
                isForceUpload = 1
            }
            val arguments = Bundle()
            arguments.putString("order_id", order.order_id)
            arguments.putString("buttonName", btnName)
            arguments.putString("tag", tag)
            arguments.putInt("rule", isForceUpload)
            picCertificateDialog = PicCertificateDialog.newInstance(arguments)
            picCertificateDialog?.setIPicCertificate(object : PicCertificateDialog.IPicCertificate {
                // The chosen photos become the picture_proof for the leave or delivery request
                // that follows right away.
                override fun onPicCertificateResult(imgList: String) {
                    imgListString = imgList
                    if (option == "5") {
                        leaveSendOrder(order, tag, force)
                    } else {
                        sendOrder(order, tag, force)
                    }
                }
            })
            picCertificateDialog?.show(childFragmentManager, "PicCertificateDialog")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the order as left the shop. The same 200, 214 and 221 handling applies as for arrival,
     * and 214 retries with force true.
     */
    fun leaveSendOrder(order: Order, tag: String, force: Boolean) {
        OkHttpUtils
            .post()
            .url(UrlConstants.LEAVE_SEND_ORDER)
            .headers(CommonUtils.getHeader())
            .tag(OrdersFragment::class.java)
            .addParams("order_id", order.order_id)
            .addParams("courier_tag", tag)
            .addParams("picture_proof", imgListString)
            .addParams("is_force_leave", if (force) "1" else "0")
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject, id: Int) {
                    dismissProgressDialog()
                    if (response.getIntValue("code") == 200) {
                        CommonUtils.toast("成功")
                        imgListString = ""
                        com.evsatro.util.EventBus.getInstance()
                            .post(createMainMarkNumEventBean(response.getJSONObject("data")))
                        // Leaving moves the order from one counter to the other: the row is
                        // removed with "-1" on the first dot and "+1" is posted for the second.
                        removeNotifyItem("MyOrdersFragment.changeDot0")
                        EventBus.getDefault().post(MessageEvent("MyOrdersFragment.changeDot1", "+1"))
                    } else if (response.getIntValue("code") == 214) {
                        PicSelectTipsPop(
                            mActivity,
                            "提示",
                            "您当前未在离店配送范围内，继续操作将标记异常订单，如您已在离店配送的范围内，可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作",
                            "继续",
                            "取消",
                            { view, pics ->
                                view?.dismiss()
                                uploadLocationPic(order.order_id, tag, pics?.joinToString(",").orEmpty()) {
                                    leaveSendOrder(order, tag, true)
                                }
                            },
                            { it?.dismiss() }).show(gravity = Gravity.START)
                    } else if (response.getIntValue("code") == 221) {
                        SimpleDialog.Builder()
                            .setTitle("提示")
                            .setMessage(response.getString("message"))
                            .setPositiveButton("我知道了") { dialog -> dialog.dismiss() }
                            .show(this@OrdersFragment)
                    } else {
                        CommonUtils.toast(response.getString("message"))
                    }
                }
            })
    }

    // 显示是否送至站点
    private fun showRelayModeDiaLog(order: Order, tag: String) {
        // The site list request is sent with only the location tag.
        val params = HashMap<String, String>()
        params["tag"] = tag
        var mTipsPop = DeliveryModelPop(
            mActivity, "提示",
            "该订单为接力配送订单\n请确认订单送达至站点或者顾客!",
            "送达站点", R.color.color_333333, Typeface.DEFAULT_BOLD,
            "送达顾客", R.color.color_333333, Typeface.DEFAULT_BOLD,
            {
                it?.dismiss()
                showProgressDialog()
                this.order = order
                this.tag = tag
                doHttp(
                    CAMPUS_GET_ALL_RELAY_SITES,
                    HttpMethod.GET,
                    UrlConstants.CAMPUS_GET_ALL_RELAY_SITES,
                    params,
                    OrdersFragment::class.java
                )
            },
            {
                // "Deliver to customer" goes on with isShowSendSiteDialog true and no site set, so
                // realSendOrder later uses the normal delivery endpoint.
                it?.dismiss()
                this.order = order
                this.tag = tag
                processSendOrder(order, tag, true)
            })
        mTipsPop.show()
    }

    override fun onOverOrder(order: Order) {
        // The flag is raised before the guards. The sendOrder that follows this tap will show a
        // confirmation first.
        isShowSendOrderDialog = true
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        if (!CommonUtils.isLocationProviderEnabled()) {
            PermissionDetailGuide.showLocationGuide(mActivity)
            return
        }
        // The position comes from indexOf, which is -1 when the order is no longer in the list.
        currentItemPos = orders.indexOf(order)
        currentOrder = order
        getTags({ tag ->
            overOrder(order, tag, false)
        }, {
            overOrder(order, "", false)
        })
    }

    private fun overOrder(order: Order, tag: String, force: Boolean) {
        toOverOrder(order, tag)
    }

    private fun toOverOrder(order: Order, tag: String) {
        // Orders with need_calc_status "1" first go to a screen that collects extra order details.
        // All others go through the delivery chain here.
        if ("1" == order.need_calc_status) {
            val intent =
                Intent(mActivity, AddOrderInfoActivity::class.java)
            intent.putExtra("order_id", order.order_id)
            intent.putExtra("order_price", order.order_price)
            intent.putExtra("order_type", order.order_type)
            intent.putExtra("force_picture_proof", order.force_picture_proof)
            startActivity(intent)
        } else {
            processSendOrder(order, tag)
        }
    }

    fun processSendOrder(order: Order, tag: String, isShowSendSiteDialog: Boolean = false) {
        // A relay order first asks whether it goes to a site or to the customer. The flag is true
        // once that choice has been made, so the dialog is not shown again.
        if (order.relay_mode == 1 && !isShowSendSiteDialog) {
            showRelayModeDiaLog(order, tag)
            return
        }

        // Same ordering as leaving: distance check with option "6" when over_func is on, otherwise
        // photo proof only when the user or the order requires it.
        if (GlobalVariables.user.over_func != 0) {
            showDistanceRule(order, tag, "6")
        } else if (GlobalVariables.user.picture_proof == 0 && order.force_picture_proof == 0) {
            sendOrder(order, tag, false)
        } else {
            showPictureProof(order, tag, false, "6")
        }
    }

    fun sendOrder(order: Order, tag: String, force: Boolean) {
        // Only the first sendOrder after onOverOrder shows a confirmation, and never for relay
        // orders. The flag is cleared right after the dialog is shown, before the user answers.
        if (isShowSendOrderDialog) {
            if (order.relay_mode == 1) {
                realSendOrder(order, tag, force)
            } else {
                showOverOrderTipsDialog(order, tag) {
                    realSendOrder(order, tag, force)
                }
            }
            isShowSendOrderDialog = false
        } else {
            realSendOrder(order, tag, force)
        }

    }

    private fun realSendOrder(order: Order, tag: String, force: Boolean) {
        showProgressDialog()
        val params = HashMap<String, String>()
        params["order_id"] = order.order_id
        params["courier_tag"] = tag
        params["picture_proof"] = imgListString
        params["is_force_over"] = if (force) "1" else "0"
        // Relay orders with a site go to the relay site endpoint. Every other case, including
        // relay orders delivered to the customer, uses the normal delivery endpoint.
        params["site_id"] = if (order.siteId.isNullOrEmpty()) "" else order.siteId
        OkHttpUtils
            .post()
            .url(
                if (order.relay_mode == 1) {
                    if (order.siteId.isNullOrEmpty()) {
                        UrlConstants.OVER_ORDER
                    } else UrlConstants.RELAY_MODE_SEND_SITE
                } else {
                    UrlConstants.OVER_ORDER
                }
            )
            .headers(CommonUtils.getHeader())
            .tag(OrdersFragment::class.java)
            .params(params)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    dismissProgressDialog()
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    val code = response.getIntValue("code")
                    // On success the row leaves this list and the badges update. When the user
                    // works online under rule type 2, the online-stage check runs afterwards.
                    if (code == 200) {
                        CommonUtils.toast("送达成功")
                        imgListString = ""
                        EventBus.getDefault().post(MessageEvent("insure"))
                        removeNotifyItem("MyOrdersFragment.changeDot1")
                        com.evsatro.util.EventBus.getInstance()
                            .post(createMainMarkNumEventBean(response.getJSONObject("data")))
                        if (GlobalVariables.user.work_state_online == 1 && GlobalVariables.user.workStateOnlineRule.type == 2) {
                            DetectionUtils
                                .instance
                                .queryOnlineStageCheck()
                        }
                    } else if (response.getIntValue("code") == 202) {
                        val arguments = Bundle()
                        receiptCodeDialog = ReceiptCodeDialog.newInstance(arguments)
                        receiptCodeDialog?.setIReceiptClick(object : ReceiptCodeDialog.IReceiptCodeClick {
                            override fun onReceiptClickResult(orderId: String?, result: String) {
                                onConfirm(order, result, tag)
                            }

                            override fun onReceiptSendVoice(orderId: String) {
                                onSendVoice(order)
                            }
                        })
                        receiptCodeDialog?.show(childFragmentManager, "ReceiptCodeDialog")
                    } else if ((order.order_type ?: "") == "4" && (order.need_receive_code
                            ?: "") == "1" && response.getIntValue("code") == 204
                    ) {
                        val arguments = Bundle()
                        arguments.putBoolean("isAlliance", true)
                        receiptCodeDialog = ReceiptCodeDialog.newInstance(arguments)
                        receiptCodeDialog?.setIReceiptClick(object : ReceiptCodeDialog.IReceiptCodeClick {
                            override fun onReceiptClickResult(orderId: String?, result: String) {
                                receiptCodeConfirm(order, result, true, tag)
                            }

                            override fun onReceiptSendVoice(orderId: String) {
                                onSendVoice(order)
                            }
                        })
                        receiptCodeDialog?.show(childFragmentManager, "ReceiptCodeDialog")
                    } else if (response.getIntValue("code") == 214) {
                        PicSelectTipsPop(
                            mActivity,
                            "提示",
                            "您当前未在允许送达范围内，继续操作将标记异常订单，如您已在允许送达的范围内，可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作",
                            "继续",
                            "取消",
                            { view, pics ->
                                view?.dismiss()
                                uploadLocationPic(order.order_id, tag, pics?.joinToString(",").orEmpty()) {
                                    realSendOrder(order, tag, true)
                                }
                            },
                            { it?.dismiss() }).show(gravity = Gravity.START)
                    } else if (response.getIntValue("code") == 221) {
                        SimpleDialog.Builder()
                            .setTitle("提示")
                            .setMessage(response.getString("message"))
                            .setPositiveButton("我知道了") { dialog -> dialog.dismiss() }
                            .show(this@OrdersFragment)
                    } else {
                        CommonUtils.toast(response.getString("message"))
                    }
                }
            })
    }

    private fun showOverOrderTipsDialog(order: Order, tag: String, ok: () -> Unit) {
        // Picks at most one prompt before delivery. It returns early when the fragment is
        // detached, in which case the delivery does not go ahead.
        if (!isAdded || activity == null || isDetached) return
        //      1.存在未支付的代收款项时提示
        if (order.order_type != "3" && order.state == "1" && order.pay_status == "1" &&
            (order.order_price?.toDoubleOrNull() ?: 0.0) > 0
        ) {
            CommonTipsPop(
                activity ?: return, "提示",
                "当前订单存在未支付款项\n请联系用户收取代收款项后，再确认送达！\n需线下代收金额：￥${order.order_price ?: 0}",
                false, false,
                "已收取，确认送达", "取消",
                { ok() },
                { }).show()
            return
        }
        //  2.校验是否需要进入收款码界面
        if (GlobalVariables.user.arrive_pay_code == 1) {
            // With arrive_pay_code on, orders of from-type 2 and pay type 2 with a positive
            // merchant_pay_fee show a payment QR code. Payment success calls sendOrder with force
            // true. The dialog flag was already cleared by then, so that call goes straight to the
            // request.
            if (order.order_from_type == 2 && order.pay_type == 2 &&
                (order.merchant_pay_fee?.toDoubleOrNull() ?: 0.0) > 0
            ) {
                val arguments = Bundle()
                arguments.putString("order_id", order.order_id)
                arguments.putString("order_price", order.merchant_pay_fee)
                val dialog = ReceiptMoneyQRDialog.newInstance(arguments)
                dialog.setOnPaySuccess {
                    sendOrder(order, tag, true)
                }
                dialog.show(childFragmentManager, "ReceiptMoneyQRDialog")
                return
            }
        }
        //3.如果什么都不用弹出，则就是确认送达
        CommonTipsPop(
            activity ?: return, "提示",
            if (order.abnormal_status == 2) "订单已标记异常，请确认是否已送达指定位置？" else "请确认是否送达订单？",
            false, false,
            "确认送达", "取消",
            { ok() },
            { }).show()
    }

    fun onConfirm(order: Order, receiveCode: String, tag: String) {
        // The receipt code is always sent with force true.
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        receiptCodeConfirm(order, receiveCode, true, tag)
    }

    fun receiptCodeConfirm(
        order: Order,
        receiveCode: String,
        force: Boolean,
        tag: String,
    ) {
        showProgressDialog()
        val params = HashMap<String, String>()
        params["order_id"] = order.order_id
        params["receive_code"] = receiveCode
        // The location sent here is built from the global coordinates. The tag parameter is only
        // used for the photo upload on a 214 response.
        params["courier_tag"] = GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude
        params["is_force_over"] = if (force) "1" else "0"
        params["picture_proof"] = imgListString
        OkHttpUtils
            .post()
            .url(UrlConstants.OVER_ORDER)
            .headers(CommonUtils.getHeader())
            .tag(OrdersFragment::class.java)
            .params(params)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject, id: Int) {
                    dismissProgressDialog()

                    val code = response.getIntValue("code")
                    if (code == 200) {
                        imgListString = ""
                        CommonUtils.toast("送达成功")
                        EventBus.getDefault().post(MessageEvent("insure"))
                        // Success closes the receipt dialog opened by realSendOrder. Other
                        // failures show their message inside that dialog instead of as a toast.
                        receiptCodeDialog!!.dismiss()
                        removeNotifyItem("MyOrdersFragment.changeDot1")
                        com.evsatro.util.EventBus.getInstance()
                            .post(createMainMarkNumEventBean(response.getJSONObject("data")))
                    } else if (response.getIntValue("code") == 214) {
                        PicSelectTipsPop(
                            mActivity,
                            "提示",
                            "您当前未在允许送达范围内，继续操作将标记异常订单，如您已在允许送达的范围内，可以选择拍照提供凭证，未在距离内操作可能会产生罚款，请谨慎操作",
                            "继续",
                            "取消",
                            { view, pics ->
                                view?.dismiss()
                                uploadLocationPic(order.order_id, tag, pics?.joinToString(",").orEmpty()) {
                                    receiptCodeConfirm(order, receiveCode, true, tag)
                                }
                            },
                            { it?.dismiss() }).show(gravity = Gravity.START)
                    } else if (response.getIntValue("code") == 221) {
                        SimpleDialog.Builder()
                            .setTitle("提示")
                            .setMessage(response.getString("message"))
                            .setPositiveButton("我知道了") { dialog -> dialog.dismiss() }
                            .show(this@OrdersFragment)
                    } else {
                        receiptCodeDialog!!.setErrorMessage(response.getString("message"))
                    }
                }
            })
    }

    // 送货验证发送语音通知
    fun onSendVoice(order: Order) {
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        showProgressDialog()
        // The result is read as plain text and parsed here, so a body that is not JSON reports a
        // network error instead of throwing.
        OkHttpUtils
            .post()
            .url(UrlConstants.SEND_RECEIVE_CODE_VOICE)
            .headers(CommonUtils.getHeader())
            .tag(OrdersFragment::class.java)
            .addParams("order_id", order.order_id)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: String, id: Int) {
                    dismissProgressDialog()
                    val dataJson: JSONObject
                    try {
                        dataJson = JSON.parseObject(response)
                        if (dataJson.getIntValue("code") == 200) {
                            CommonUtils.toast("发送成功")
                        } else {
                            CommonUtils.toast(dataJson.getString("message"))
                        }
                    } catch (e: JSONException) {
                        CommonUtils.toast("网络异常")
                    }
                }
            })
    }

    override fun onNavigateStart(order: Order) {
        try {
            PermissionNotifyPop.show(mActivity, PermissionNotifyType.LOCATION)
            AndPermission.with(this)
                .runtime()
                .permission(
                    Global.localPermissions
                )
                .onGranted {
                    PermissionNotifyPop.dismiss()
                    // get_tag is read as "longitude,latitude". For example, "120.1,30.2" gives lo
                    // 120.1 and ln 30.2. Without a tag only the address is passed.
                    val getTag = order.get_tag
                    val intent =
                        Intent(
                            mActivity,
                            NewDaoHangActivity::class.java
                        )
                    if (getTag != null && getTag.isNotEmpty()) {
                        intent.putExtra("lo", getTag.split(",")[0].toDouble())
                        intent.putExtra("ln", getTag.split(",")[1].toDouble())
                    }
                    // isgetorder is 1 for the pickup end here and 2 for the customer end in
                    // onNavigateEnd.
                    intent.putExtra("isgetorder", 1)
                    intent.putExtra("address", order.get_address)
                    startActivity(intent)
                }
                .onDenied {
                    PermissionNotifyPop.dismiss()
                    PermissionDetailGuide.showGuide("定位", mActivity)
                    return@onDenied
                }
                .start()
        } catch (e: Exception) {
            // Only exceptions thrown while the permission request is being set up land here. Code
            // inside the granted callback runs later, outside this try.
            Log.e("OrdersFragment", "onNavigateStart:" + "导航起点异常")
            e.printStackTrace()
        }
    }

    override fun onNavigateEnd(order: Order) {
        try {
            PermissionNotifyPop.show(mActivity, PermissionNotifyType.LOCATION)
            AndPermission.with(this)
                .runtime()
                .permission(
                    Global.localPermissions
                )
                .onGranted {
                    PermissionNotifyPop.dismiss()
                    val customer_tag = order.customer_tag
                    // Without customer coordinates there is nothing to navigate to, so the screen
                    // is not opened.
                    if (TextUtils.isEmpty(customer_tag)) {
                        CommonUtils.toast("没有送达坐标，没法导航")
                        return@onGranted
                    }
                    val intent =
                        Intent(mActivity, NewDaoHangActivity::class.java)
                    intent.putExtra("lo", customer_tag.split(",")[0].toDouble())
                    intent.putExtra("ln", customer_tag.split(",")[1].toDouble())
                    intent.putExtra("isgetorder", 2)
                    intent.putExtra("address", order.customer_address)
                    startActivity(intent)
                }
                .onDenied {
                    PermissionNotifyPop.dismiss()
                    PermissionDetailGuide.showGuide("定位", mActivity)
                    return@onDenied
                }
                .start()
        } catch (e: Exception) {
            Log.e("OrdersFragment", "onNavigateEnd:" + "导航终点异常")
            e.printStackTrace()
        }
    }

    private fun initEvent() {
        // Listens on the app's Rx bus. Only MainRefreshEvent triggers a reload, and it carries
        // whether the list should scroll back to the top afterwards.
        refreshListEvent = com.evsatro.util.EventBus.getInstance().toObservable(Any::class.java)
            .subscribeOn(Schedulers.newThread())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                if (it is MainRefreshEvent) {
                    isSelfRefresh = it.isSelfRefresh
                    onRefresh()
                }
            }
    }

    override fun onShowReceiptMoneyQR(order: Order) {
        // Showing the payment QR code goes through the same delivery chain as the deliver button.
        onOverOrder(order)
    }

    override fun onSendMessage(position: Int, order: Order) {
        if (orders.size - 1 < position) {
            onRefresh()
            return
        }
        currentOrder = order
        currentItemPos = position
        // Chat is offered only when open_chat_func is 1, for orders of from-type 128 that are not
        // order_type "3".
        val showChat =
            GlobalVariables.user.open_chat_func == 1 &&
                    orders[position].order_from_type == 128 && orders[position].order_type != "3"
        // An empty label hides the voice row. That happens without a template, with scene_status
        // other than 1, or for from-type 128 orders whose no_disturb is not "1".
        val voiceLabel =
            if (template == null || template!!.scene_status != 1 || (orders[position].order_from_type == 128
                        && orders[position].no_disturb != "1")
            ) "" else
                "发送语音"
        showBottomDiaLog(
            voiceLabel,
            "拨打电话",
            position,
            showChat
        )
    }

    override fun onDialogGrab(order: Order) {
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        // Unlike the row handlers, the dialog grab and accept skip the position check and the
        // delay comparison and act on the order as given.
        currentItemPos = orders.indexOf(order)
        currentOrder = order
        showProgressDialog()
        val params = HashMap<String, String>()
        params["order_id"] = order.order_id
        params["courier_tag"] = GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude
        doHttp(
            GRAB_ORDER,
            HttpMethod.POST,
            UrlConstants.GRAB_ORDER,
            params,
            OrdersFragment::class.java
        )
    }

    override fun onDialogAccept(order: Order) {
        if (!isLoadedComplete) {
            CommonUtils.toast("正在加载订单中")
            return
        }
        currentItemPos = orders.indexOf(order)
        currentOrder = order
        showProgressDialog()
        val params = HashMap<String, String>()
        params["order_id"] = order.order_id
        params["courier_tag"] = GlobalVariables.longitude.toString() + "," + GlobalVariables.latitude
        doHttp(
            ACCEPT_ORDER,
            HttpMethod.POST,
            UrlConstants.ACCEPT_ORDER,
            params,
            OrdersFragment::class.java
        )
    }

    override fun onContact(position: Int, order: Order) {
        if (orders.size - 1 < position) {
            onRefresh()
            return
        }
        currentItemPos = position
        currentOrder = order
        val showChat =
            GlobalVariables.user.open_chat_func == 1 &&
                    orders[position].order_from_type == 128
        // Chooses which rows to show by which numbers exist: merchant only, customer only, or
        // both. With neither, only the toast appears and no sheet opens.
        if (TextUtils.isEmpty(orders[position].customer_tel) && TextUtils.isEmpty(orders[position].get_tel)) {
            CommonUtils.toast("没有商户和客户电话号码")
        }
        if (TextUtils.isEmpty(orders[position].customer_tel) && TextUtils.isEmpty(orders[position].get_tel)) {
        } else if (TextUtils.isEmpty(orders[position].customer_tel) && !TextUtils.isEmpty(orders[position].get_tel)) {
            showBottomDiaLog(
                "商户电话：" + orders[position].get_tel,
                "",
                position,
                showChat
            )
        } else if (!TextUtils.isEmpty(orders[position].customer_tel) && TextUtils.isEmpty(orders[position].get_tel)) {
            showBottomDiaLog(
                "",
                "客户电话：" + orders[position].customer_tel,
                position,
                showChat
            )
        } else {
            showBottomDiaLog(
                "商户电话：" + orders[position].get_tel,
                "客户电话：" + orders[position].customer_tel,
                position,
                showChat
            )
        }
    }

    override fun onIntoOrderDetails(position: Int, order: Order) {
        if (orders.size - 1 < position) {
            onRefresh()
            return
        }
        currentItemPos = position
        currentOrder = order
        try {
            PermissionNotifyPop.show(mActivity, PermissionNotifyType.LOCATION)
            AndPermission.with(this)
                .runtime()
                .permission(
                    Global.localPermissions
                )
                .onGranted {
                    // As with a tap on the row, the detail screen opens whether location
                    // permission is granted or denied.
                    PermissionNotifyPop.dismiss()
                    val intent =
                        Intent(
                            mActivity,
                            OrderDetailNewActivity::class.java
                        )
                    intent.putExtra("order_id", order.order_id)
                    intent.putExtra("status", order.status)
                    startActivity(intent)
                }
                .onDenied {
                    PermissionNotifyPop.dismiss()
                    CommonUtils.toast("请先开启定位权限")
                    val intent =
                        Intent(
                            mActivity,
                            OrderDetailNewActivity::class.java
                        )
                    intent.putExtra("order_id", order.order_id)
                    intent.putExtra("status", order.status)
                    startActivity(intent)
                    return@onDenied
                }
                .start()
        } catch (e: Exception) {
            Log.e("OrdersFragment", "onIntoOrderDetails:" + "跳转详情异常")
            e.printStackTrace()
        }
    }

    override fun onPutMeal(order: Order) {
        val intent = Intent(mActivity, SaveMealActivity::class.java)
        intent.putExtra("orderId", order.order_id)
        intent.putExtra("customerTel", order.customer_tel)
        startActivity(intent)
    }

    override fun onCancelPutMeal(order: Order) {
        // The cabinet cancel request is only sent after the courier confirms the dialog.
        AlertDialog.Builder(mActivity)
            .setTitle("提示").setMessage("请取走餐柜内的商品后关闭柜门")
            .setNegativeButton("取消") { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .setPositiveButton("确认") { dialogInterface, _ ->
                dialogInterface.dismiss()
                cancelPutMeal(order.order_id)
            }
            .show()
    }

    /**
     * The running cabinet-result poll. Each new poll disposes it first, and onDestroyView disposes
     * it too.
     */
    private var loopDisposable: Disposable? = null

    /**
     * 取消取餐
     */
    private fun cancelPutMeal(orderId: String) {
        // The loading dialog stays open after a successful cancel request. loopCheckResult closes
        // it when the cabinet reports back or when it times out.
        showProgressDialog()
        OkHttpUtils.post()
            .url(UrlConstants.CANCEL_PUT_MEAL)
            .headers(CommonUtils.getHeader())
            .addParams("order_id", orderId)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        dismissProgressDialog()
                        CommonUtils.toast("网络异常")
                        return
                    }
                    if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                        dismissProgressDialog()
                    } else {
                        loopCheckResult(response.getJSONObject("data").getString("cupboard_order_id"))
                    }
                }
            })
    }

    // 每 3 秒查询一次开柜结果
    private fun loopCheckResult(cupboardOrderId: String) {
        // One poll at a time: an earlier one still running stops here
        loopDisposable?.dispose()
        // The first tick comes at once and then one every 3 seconds. Each tick sends a request
        // without waiting for the previous one, so several answers can be in flight.
        Observable.interval(0, 3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(aLong: Long) {
                    // A door that has not reported open within a minute (20 polls) is given up,
                    // with the loading dialog
                    if (aLong >= 20) {
                        loopDisposable?.dispose()
                        dismissProgressDialog()
                        CommonUtils.toast("开柜超时，请稍后重试")
                        return
                    }
                    OkHttpUtils.post()
                        .url(UrlConstants.GET_OPEN_BOX_RESULT)
                        .headers(CommonUtils.getHeader())
                        .addParams("cupboard_order_id", cupboardOrderId)
                        .build()
                        .execute(object : JSONCallBack() {
                            // A failed poll is ignored, and the next tick simply asks again.
                            override fun onError(call: Call, e: Exception, id: Int) {
                            }

                            override fun onResponse(response: JSONObject?, id: Int) {
                                // The first 200 answer stops the polling, closes the dialog and
                                // reloads the list.
                                if (response?.getIntValue("code") == 200) {
                                    loopDisposable?.dispose()
                                    dismissProgressDialog()
                                    onRefresh()
                                }
                            }
                        })
                }

                override fun onSubscribe(d: Disposable) {
                    loopDisposable = d
                }
            })
    }

    override fun onDestroy() {
        countDownDisposable?.dispose()
        // 取消掉自己的所有请求
        OkHttpUtils.getInstance().cancelTag(OrdersFragment::class.java)
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_no_order -> {
                onRefresh()
            }
            R.id.llSort -> {
                openSortPop()
            }
            R.id.tvPathPlanning -> {
                //路径规划
                val context = requireContext()
                PermissionNotifyPop.show(context, PermissionNotifyType.LOCATION)
                // The path-planning screen opens with or without location permission. Asking only
                // shows the system prompt first.
                AndPermission.with(requireContext())
                    .runtime()
                    .permission(Global.localPermissions)
                    .onGranted {
                        PermissionNotifyPop.dismiss()
                        startActivity(
                            Intent(
                                mActivity,
                                NewPathActivity::class.java
                            )
                        )
                    }
                    .onDenied {
                        PermissionNotifyPop.dismiss()
                        startActivity(
                            Intent(
                                mActivity,
                                NewPathActivity::class.java
                            )
                        )
                    }
                    .start()
            }
        }
    }

    private fun openSortPop() {
        OrderSortPop(
            requireContext(),
            OrderSortPop.getMyOrderMenu(requireContext()),
            { view, _, sortItem ->
                sortItem.id?.let {
                    setCourierOrder(it)
                }
                view?.dismiss()
            }
        ).show()
    }

    private fun setCourierOrder(courierOrder: String) {
        OkHttpUtils.post()
            .url(UrlConstants.SET_COURIER_CONFIG)
            .headers(CommonUtils.getHeader())
            .addParams("courier_order", courierOrder)
            .tag(OrdersFragment::class.java)
            .build()
            .execute(object : JSONCallBack() {
                // The loading dialog is tied to the request's start and end callbacks, so it
                // closes on both the success and the error path.
                override fun onBefore(request: Request?, id: Int) {
                    super.onBefore(request, id)
                    showProgressDialog()
                }

                override fun onAfter(id: Int) {
                    super.onAfter(id)
                    dismissProgressDialog()
                }

                override fun onError(call: Call, e: Exception?, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        // The new sort order is saved in the global user before the list reloads,
                        // and other screens are asked to fetch the user info again.
                        GlobalVariables.user.courier_order = courierOrder
                        EventBus.getDefault().post(MessageEvent("getUserInfo"))
                        onRefresh()
                    }
                }
            })
    }

    /**
     * Cleared by the image-browser callbacks so that coming back from viewing images does not
     * reload the list. It is set back to true afterwards.
     */
    private var isVisibleRefresh = true
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pushRefresh(event: MessageEvent) {
        if (event.action == "OrdersFragment.pushRefresh" && isVisibleToUser && type == 2) {
            onRefresh()
            isVisibleRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeState(event: MessageEvent) {
        if (event.action == "ChangeState" && isVisibleToUser && type == 2) {
            onRefresh()
            isVisibleRefresh = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyAdapter(event: MessageEvent) {
        if (event.action == "notifyOrderList") {
            onRefresh()
        }
    }

    // 发送语言的接口
    fun sendMessage(order_id: String, customer_tel: String, template_id: String) {
        showProgressDialog()
        // Only the first number is sent. A number with "_" is cut at the first "_", otherwise at
        // the first ","; for example "A_B,C" gives "A" and "A,B" gives "A".
        var tel = customer_tel
        if (customer_tel.contains("_")) {
            tel = customer_tel.split("_")[0]
        } else if (customer_tel.contains(",")) {
            tel = customer_tel.split(",")[0]
        }
        OkHttpUtils.post().url(UrlConstants.SEND_VOICE_NOTICE)
            .headers(CommonUtils.getHeader())
            .addParams("tel", tel)
            .addParams("template_id", template_id)
            .addParams("order_id", order_id)
            .tag(OrdersFragment::class.java)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                    dismissProgressDialog()
                }

                override fun onResponse(response: String?, id: Int) {
                    dismissProgressDialog()
                    val dataJson: JSONObject
                    try {
                        dataJson = JSON.parseObject(response)
                        if (dataJson.getIntValue("code") == 200) {
                            CommonUtils.toast("发送成功")
                        } else {
                            CommonUtils.toast(dataJson.getString("message"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        CommonUtils.toast("网络异常")
                    }
                }
            })
    }

    fun uploadLocationPic(
        orderId: String, tag: String, picture_urls: String,
        uploadImgSuccess: () -> Unit,
    ) {
        // Without pictures the upload is skipped and the continuation runs at once, keeping
        // whatever imgListString already holds.
        if (picture_urls == "") {
            uploadImgSuccess()
            return
        }
        showProgressDialog()
        OkHttpUtils.post()
            .url(UrlConstants.ARR_LEAVE_GET_UPLOAD_IMG)
            .headers(CommonUtils.getHeader())
            .tag(OrdersFragment::class.java)
            .addParams("tag", tag)
            .addParams("order_id", orderId)
            .addParams("picture_urls", picture_urls)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()

                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject, id: Int) {
                    dismissProgressDialog()
                    if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        // The server's picture_urls replace the local list, so the request that
                        // follows sends the stored URLs. A missing field leaves "" after the stack
                        // trace is printed.
                        imgListString = try {
                            response.getJSONObject("data").getString("picture_urls")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                        // The continuation only runs after a 200. A failed upload ends the flow at
                        // its toast.
                        uploadImgSuccess()
                    }
                }
            })
    }

    private fun showDiaLog(msg: String) {
        // Shown after a deny when the response reports a positive max_deny_order_count.
        requireActivity().show("拒单成功", msg, confirmText = "知道了", onConfirm = { it?.dismiss() })
    }

    private fun showBottomDiaLog(llBar_one: String, llBar_two: String, position: Int, showChat: Boolean) {
        // The sheet is null when the fragment has no activity. All the dismiss and show calls
        // below are null-safe, so nothing appears in that case.
        val dialog = activity?.let { BottomSheetDialog(it, R.style.BottomSheetDialog) }
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.button_dialog, null)
        val llShopOwnersPhone = dialogView.findViewById<LinearLayout>(R.id.llBar_one)
        val firstLine = dialogView.findViewById<View>(R.id.firstLine)
        val twoLine = dialogView.findViewById<View>(R.id.twoLine)
        val getTel = orders[position].get_tel
        llShopOwnersPhone.setOnClickListener {
            // The first row doubles as the voice-message entry when its label is exactly the voice
            // text set by onSendMessage. With any other label it dials get_tel.
            if (llBar_one == "发送语音") {
                dialog?.dismiss()
                showCenterDialog(position)
            } else {
                CommonUtils.call(activity, getTel)
                dialog?.dismiss()
            }
        }
        // Each row and its divider are hidden when their label is "", so callers choose rows by
        // passing empty strings.
        firstLine.visibility = if (llBar_one != "") View.VISIBLE else View.GONE
        llShopOwnersPhone.visibility = if (llBar_one != "") View.VISIBLE else View.GONE
        val llShoppersPhone = dialogView.findViewById<LinearLayout>(R.id.llBar_two)
        llShoppersPhone.visibility = if (llBar_two != "") View.VISIBLE else View.GONE
        val customerTel = orders[position].customer_tel
        llShoppersPhone.setOnClickListener {
            CommonUtils.call(activity, customerTel)
            dialog?.dismiss()
        }
        val llChat = dialogView.findViewById<LinearLayout>(R.id.llBar_three)
        twoLine.visibility = if (showChat) View.VISIBLE else View.GONE
        llChat.visibility = if (showChat) View.VISIBLE else View.GONE
        llChat.setOnClickListener {
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra("order_id", orders[position].order_id)
            startActivity(intent)
            dialog?.dismiss()
        }
        dialogView.findViewById<LinearLayout>(R.id.btn_clear).setOnClickListener {
            dialog?.dismiss()
        }
        dialogView.findViewById<TextView>(R.id.tvShopOwnersPhone).text = llBar_one
        dialogView.findViewById<TextView>(R.id.tvShoppersPhone).text = llBar_two
        dialog?.setContentView(dialogView)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
    }

    private fun showCenterDialog(position: Int) {
        // The prompt shows the customer number and the template text. Confirming sends the
        // template's id, or "" without a template.
        val content = "顾客电话：${orders[position].customer_tel}\n${template?.content}"
        mActivity.show("发送语音", content, "取消", "发送", { it?.dismiss() }) {
            it?.dismiss()
            sendMessage(
                orders[position].order_id,
                orders[position].customer_tel,
                template?.id ?: ""
            )
        }
    }

    private fun checkOverOrderStatus(
        order: Order,
        tag: String,
        ok: () -> Unit,
    ) {
    }

    override fun onClose() {
    }

    /**
     * Found in initViews and restyled per theme there. They stay null until the view exists.
     */
    private var ivNoOrder: ImageView? = null
    private var tvRefresh: TextView? = null
    private var tvNoOrderTips: TextView? = null
    /**
     * Opening the image browser from a row clears isVisibleRefresh, so returning from it skips one
     * visibility reload.
     */
    override fun onImageBrowser() {
        isVisibleRefresh = false
    }

    override fun onDialogImageBrowser() {
        isVisibleRefresh = false
    }

    /**
     * Releases what was created with the view: the cupboard polling, the location tag helper, open
     * dialogs, the refresh subscription and the event bus registration.
     */
    override fun onDestroyView() {
        loopDisposable?.dispose()
        AMapTagUtil.instance.destroy()
        picCertificateDialog?.dismiss()
        picCertificateDialog = null
        loadingDialog?.dismiss()
        loadingDialog = null
        com.evsatro.util.EventBus.getInstance().unRegister(refreshListEvent)
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * The Rx bus subscription from initEvent, handed back to the bus in onDestroyView.
     */
    private var refreshListEvent: io.reactivex.rxjava3.disposables.Disposable? = null

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Keeps a copy that the one-second ticker reads to decide whether to notify rows.
        isVisible = isVisibleToUser
    }

    /**
     * Both the direct pick in the dialog and the launcher result end the same way: the site id is
     * written into the stashed order, and delivery resumes without the relay question.
     */
    fun showDeliverySite(siteList: List<Site>) {
        showSelectDeliverySiteDialog(
            mActivity,
            siteList,
            selectSiteLauncher
        ) { selectedSite ->
            // 更新选中的站点，并执行后续的配送流程
            order?.setSiteId(selectedSite.siteId)
            order?.let { processSendOrder(it, tag ?: "", true) }
        }
    }
}
