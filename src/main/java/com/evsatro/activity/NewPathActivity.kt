/*
 * Shows a courier's delivery stops on a map, with a riding route from the current location to the
 * first stop and a bottom-sheet list of the same orders with live timers. onResume posts the order
 * ids to the route-points endpoint. A successful reply replaces pathOrders, refreshes the list and
 * header, and raises the dealAllPoints flag. The next location fix then draws numbered stop
 * markers, arcs between consecutive stops, and asks for a ride route; that route returns through
 * the listener registered in onCreate and PathPlanner draws it. Later fixes that stray off the
 * drawn route trigger a full redraw, while isShowInfo switches to an explanation mode that clears
 * the map and pauses location-driven drawing.
 */
package com.evsatro.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.example.core_map.config.KeloopMapConfig
import com.example.core_map.config.KeloopMapType
import com.example.core_map.entity.MArcOptions
import com.example.core_map.entity.MLatLng
import com.example.core_map.entity.MLatLngBoundsRect
import com.example.core_map.entity.MLocationClientOption
import com.example.core_map.entity.MMarker
import com.example.core_map.entity.MMarkerOptions
import com.example.core_map.entity.MNewCameraPosition
import com.example.core_map.entity.MPolylineOptions
import com.example.core_map.entity.MRouteSearchParams
import com.example.core_map.entity.MRouteSearchResult
import com.example.core_map.entity.MapSearchParameters
import com.example.core_map.factroy.KeloopMapFactory
import com.example.core_map.interfaces.MapLocationService
import com.example.core_map.interfaces.MapSearchService
import com.example.core_map.interfaces.MapService
import com.example.core_map.util.KeloopMapUtils
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.PathActivityNewBinding
import com.example.runfastpeisong.databinding.PathPlanningItemBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.PathOrder
import com.evsatro.util.AMapUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.DateFormatUtils
import com.evsatro.util.DisplayUtils
import com.evsatro.util.checkMapInit
import com.evsatro.util.colorResources
import com.evsatro.util.drawableResources
import com.evsatro.util.dp2px
import com.evsatro.util.sp2px
import com.evsatro.util.orderTimeDisplayIsDeliveryTime
import com.evsatro.util.throttleClicks
import com.evsatro.views.TagView.Utils
import com.zhy.http.okhttp.OkHttpUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.math.abs

import okhttp3.Call

class NewPathActivity : BaseViewBindActivity<PathActivityNewBinding>() {
    private var behavior: BottomSheetBehavior<*>? = null
    private var ids: String = ""
    /**
     * Latest non-zero location fix, used as the route start and as one of the camera-bounds
     * points; while it is null, dealAllPoints clears the map and returns before adding any
     * markers.
     */
    private var myPoint: MLatLng? = null
    /**
     * Reference position for the 29 m movement check; it stays null until the first draw after
     * data arrives, so off-route checks only begin after that draw.
     */
    private var myLatLng: MLatLng? = null
    /**
     * Raised by getRoutePoints after a successful load and consumed by the next location fix
     * outside info mode, which is what actually triggers drawing.
     */
    private var dealAllPoints = false
    /**
     * Last ride route received; it is set to null when the rider strays, so no further replanning
     * happens until a new route result arrives.
     */
    private var mRouteRideResult: MRouteSearchResult? = null

    companion object {
        private const val MY_LOCATION_ING = 1  //镜头跟随定位
        private const val MY_LOCATION_END = 2 //手动拖动地图后停止跟随
    }

    private val myLocationMarker = "myLocationMarker"  //定位marker
    private val MARKER_PATH_TAG = "pathMarkerTag"  //路径marker
    private val MARKER_PASSED_TAG = "passedMarkerTag"  //途经箭头marker
    /**
     * Starts at 0, which matches neither constant, so the camera does not follow the rider until
     * the my-location button is pressed.
     */
    private var myLocationType = 0

    /**
     * Set to true just before an off-route redraw so that dealAllPoints keeps the current camera
     * instead of refitting all stops; dealAllPoints always resets it to false at its end.
     */
    private var isCurrentZoom = false
    private var mapLocationService: MapLocationService? = null
    private var mapSearchService: MapSearchService? = null
    /**
     * Replaced as a whole on each load; the adapter, the markers, the timer and the marker-click
     * handler all index into this same list.
     */
    private var pathOrders: List<PathOrder> = mutableListOf()
    private var pathAdapter: PathAdapter? = null
    private var pathPlanner: PathPlanner? = null

    private var countDownDisposable: Disposable? = null
    /**
     * Read once when the activity is constructed and used only as camera padding in dealAllPoints.
     */
    private val screenWidth = DisplayUtils.getScreenWidth()
    private val screenHeight = DisplayUtils.getScreenHeight()
    /**
     * True while the explanation view is shown; location callbacks skip drawing, redrawing and
     * camera following while it is set.
     */
    private var isShowInfo = false
    override fun getViewBinding(inflater: LayoutInflater): PathActivityNewBinding {
        return PathActivityNewBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkMapInit(applicationContext)
        // 初始化地图搜索服务
        mapSearchService = KeloopMapFactory.createMapSearchService(this)

        mapLocationService = KeloopMapFactory.createMapLocationService(this)
        binding.flMapView.addMapView(binding.flMapView)
        // The map view receives the activity's lifecycle calls (onCreate here, then onStart,
        // onResume, onPause, onSaveInstanceState and onDestroy below) so it can keep its own state
        // in step.
        binding.flMapView.onCreate(savedInstanceState)
        binding.flMapView.set3DMapEnabled(false)
        binding.flMapView.setRotateGesturesEnabled(false)
        binding.flMapView.setZoomControlsEnabled(false)
        setClickListeners()
        initMap()
        pathAdapter = PathAdapter()
        binding.recyclerView.adapter = pathAdapter
        // PathPlanner shares mapSearchService, so its ride searches report back to the route
        // listener registered at the end of onCreate, not to PathPlanner itself.
        pathPlanner = PathPlanner(binding.flMapView, mapSearchService)
        //开始定位
        mapLocationService?.startContinuousLocation(MLocationClientOption(
            1000, 30f, false), object : MapLocationService.OnLocationChangedListener {
            // Runs for each fix: it records myPoint, does the first draw if data is waiting,
            // checks for off-route movement, then places the location marker and optionally moves
            // the camera.
            override fun handleLocationResult(latLng: MLatLng, bearing: Float) {
                // Fixes at exactly 0,0 are dropped before any state changes.
                if (latLng.latitude == 0.0 && latLng.longitude == 0.0) return
                myPoint = MLatLng(latLng.latitude, latLng.longitude)
                // The first fix after a load seeds myLatLng and clears the flag before drawing, so
                // only one fix performs this draw.
                if (dealAllPoints && !isShowInfo) {
                    myLatLng = latLng
                    dealAllPoints = false
                    dealAllPoints(pathOrders)
                }
                try {
                    myLatLng?.let {
                        // Distances are measured from the last accepted position, not from the
                        // previous fix; for example, three 15 m steps pass the check on the second
                        // step (30 m) and then reset the reference.
                        if (binding.flMapView.calculateLineDistance(latLng, it) > 29f) {
                            //移动距离大于29米才检查是否偏离路线
                            myLatLng = latLng
                            // The check runs only when a route with points exists, orders are
                            // loaded and info mode is off.
                            if (myPoint != null && mRouteRideResult != null && mRouteRideResult!!.pointline.isNotEmpty() && pathOrders.isNotEmpty() && !isShowInfo) {
                                if (!KeloopMapUtils.isLocationNearPolyline(
                                        myPoint!!, mRouteRideResult!!.pointline
                                    )
                                ) {
                                    // Clearing the result before redrawing stops later fixes from
                                    // replanning again until the new route arrives; isCurrentZoom
                                    // keeps the camera where the rider has it.
                                    mRouteRideResult = null
                                    isCurrentZoom = true
                                    dealAllPoints(pathOrders)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The marker is created the first time and moved on later fixes.
                if (binding.flMapView.markerIsNull(
                        myLocationMarker
                    ) && !isShowInfo
                ) {
                    val options = MMarkerOptions().apply {
                        position = latLng
                        icon = R.drawable.icon_heart_map_local
                        isFlat = true
                    }
                    binding.flMapView.addMarker(
                        myLocationMarker, options
                    )
                } else {
                    binding.flMapView.setMarkerPosition(
                        myLocationMarker, latLng
                    )
                }
                // Follows the rider at the current zoom only after the my-location button and
                // before any scroll gesture.
                if (myLocationType == MY_LOCATION_ING && !isShowInfo) {
                    binding.flMapView.animateCameraNewCameraPosition(MNewCameraPosition(latLng, binding.flMapView.getCurrentZoom()),0L)
                }
            }

            override fun handleLocationError(errorMsg: String) {
                CommonUtils.toast(errorMsg)
            }
        }, null)
        // Only ride results are used, because planRoute issues ride searches; the result is kept
        // for off-route checks and drawn immediately.
        mapSearchService?.createRouteSearch(MapSearchParameters(),
            object : MapSearchService.OnRouteSearchResultListener {
                override fun onDriveRouteSearchResult(mMRouteSearchResult: MRouteSearchResult) {
                }

                override fun onRideRouteSearchResult(mMRouteSearchResult: MRouteSearchResult) {
                    mRouteRideResult = mMRouteSearchResult
                    pathPlanner?.drawRoute(mMRouteSearchResult)
                }

                override fun onWalkRouteSearchResult(mMRouteSearchResult: MRouteSearchResult) {
                }

                override fun onRouteSearchError(msg: String) {
                    CommonUtils.toast(msg)
                }
            })
    }

    /**
     * Every action goes through throttleClicks; the back button shares back() with the hardware
     * back key.
     */
    fun setClickListeners() {
        binding.btnBack.throttleClicks {
            back()
        }
        binding.tvInfo.throttleClicks {
            showInfo()
        }
        binding.rePlanning.throttleClicks {
            getRoutePoints()
        }
        binding.myLocation.throttleClicks {
            // Turns following back on; a scroll in initMap turns it off again.
            myLocationType = MY_LOCATION_ING
            if (myPoint != null) binding.flMapView.animateCameraNewCameraPosition(MNewCameraPosition(myPoint!!, 16f))
        }
    }

    /**
     * Clears all map overlays and locks gestures; the route and markers are rebuilt only when
     * hideInfo runs.
     */
    private fun showInfo() {
        isShowInfo = true
        binding.tvInfoHint.visibility = View.VISIBLE
        binding.imPath.visibility = View.VISIBLE
        binding.llBottomSheet.visibility = View.GONE
        binding.myLocation.visibility = View.GONE
        binding.rePlanning.visibility = View.GONE
        binding.flMapView.clear()
        binding.flMapView.setAllGesturesEnabled(false)
        binding.tvTitle.text = "说明"
    }

    /**
     * Restores the normal layout and redraws at once from the current pathOrders; if no fix has
     * arrived yet, dealAllPoints stops after clearing the map.
     */
    fun hideInfo() {
        isShowInfo = false
        binding.tvInfoHint.visibility = View.GONE
        binding.imPath.visibility = View.GONE
        binding.llBottomSheet.visibility = View.VISIBLE
        binding.myLocation.visibility = View.VISIBLE
        binding.rePlanning.visibility = View.VISIBLE
        binding.flMapView.setAllGesturesEnabled(true)
        binding.tvTitle.text = "路径规划"
        dealAllPoints(pathOrders)
    }

    fun initMap() {
        binding.flMapView.setOnMapTouchListener(object : MapService.MapGestureListener {
            override fun onScroll(x: Float?, y: Float?) {
                // Any scroll ends camera following until the my-location button is pressed again.
                myLocationType = MY_LOCATION_END
            }

            override fun onDown(x: Float, y: Float) {
            }

            override fun onUp(x: Float, y: Float) {
            }
        })
        binding.flMapView.setOnMarkerClickListener(object : MapService.OnMarkerClickListener {
            override fun onMarkerClick(marker: MMarker): Boolean {
                // Stop markers carry their list index as the title (see addMarker), so a numeric
                // title maps back to its order; non-numeric and out-of-range titles are ignored,
                // and every click is reported as handled.
                val index = marker.title.toIntOrNull()
                if (index != null) {
                    if (index < 0 || index >= pathOrders.size) return true
                    val order = pathOrders[index]
                    val orderIntent = Intent(this@NewPathActivity, OrderDetailNewActivity::class.java)
                    orderIntent.putExtra("order_id", order.order_id)
                    orderIntent.putExtra("status", order.status)
                    orderIntent.putExtra("is_path", true)
                    startActivity(orderIntent)
                }
                return true
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.flMapView.onSaveInstanceState(outState)
    }

    override fun initView() {
        // The bottom sheet's slide only shifts the map vertically; state changes are not handled.
        behavior = BottomSheetBehavior.from(binding.llBottomSheet)
        behavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                //bottomSheet - 滑动的 view
                //slideOffset - 滑动的偏移量[-1，1]之间。收缩时折叠状态为-1到0；0到1之间为展开状态
                val location = IntArray(2)
                binding.llContent.getLocationInWindow(location)
                // Integer math: if the content top sits at y = 800 in the window, moveY is -400
                // and a half-open sheet (offset 0.5) lifts the map by 200 px.
                val moveY = -location[1] / 2 // 地图最多上移内容区域在窗口中纵坐标的一半
                binding.flMapView.setTranslationY(moveY * slideOffset)
            }

        })
        fetchData()
    }

    /**
     * Starts the one-second timer and reads the ids that getRoutePoints posts; the ids must be set
     * before onResume's fetch sends them.
     */
    fun fetchData() {
        countDown()
        // A missing extra becomes an empty string and is still posted as order_ids.
        ids = intent.getStringExtra("ids") ?: ""
    }

    /**
     * Builds the header from order_count, get_count and send_count: a bold total at 15sp followed
     * by a 14sp status part, with the send count in green and the get count in orange.
     */
    fun dealAllOrderStatus(data: JSONObject) {
        val orderCount = data.getString("order_count")
        val getCount = data.getString("get_count")
        val sendCount = data.getString("send_count")
        val spannableJg = SpannableStringBuilder()
        val boldSpan = StyleSpan(Typeface.BOLD)
        // Kotlin evaluates arguments left to right, so the start is the length before append and
        // the end is the length after it; with "共3单" the bold span covers 0 to 3.
        spannableJg.setSpan(
            boldSpan, spannableJg.length, spannableJg.append("共${orderCount}单").length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // This span ends at the builder's end and is INCLUSIVE_INCLUSIVE, so text appended later
        // can extend it; the 14sp span set below is laid over the status part.
        spannableJg.setSpan(AbsoluteSizeSpan(sp2px(15)), 0, spannableJg.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        val spannableZt = SpannableStringBuilder()
        spannableZt.append("(配送中：")
        val send =
            ForegroundColorSpan(colorResources(R.color.green_text))
        spannableZt.setSpan(
            send, spannableZt.length, spannableZt.append(sendCount.toString()).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableZt.append("单")
        spannableZt.append("  ")
        spannableZt.append("待取单：")
        val get =
            ForegroundColorSpan(colorResources(R.color.text_orange))
        spannableZt.setSpan(
            get, spannableZt.length, spannableZt.append(getCount.toString()).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableZt.append("单)")
        val statusText = SpannedString(spannableZt)
        spannableJg.append(statusText)
        // The start index is the length minus the appended status length, which is the offset
        // where the status text begins.
        spannableJg.setSpan(
            AbsoluteSizeSpan(sp2px(14)),
            spannableJg.length - statusText.length,
            spannableJg.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.tvAllOrderStatus.text = SpannedString(spannableJg)
    }

    override fun onStart() {
        super.onStart()
        binding.flMapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.flMapView.onResume()
        // Refetches each time the screen becomes visible, including after returning from an order
        // detail, so the list and map reflect the latest server data.
        getRoutePoints()
    }

    /**
     * Redraws everything: clears the map, requests a ride route from myPoint to the first stop,
     * adds a numbered marker per stop, connects consecutive stops with arcs and arrow markers,
     * then fits the camera unless isCurrentZoom is set.
     */
    private fun dealAllPoints(pointsList: List<PathOrder>) {
        if (pointsList.isEmpty()) return
        binding.flMapView.clear()
        // The elvis return runs after clear, so with no fix the map stays empty; the route itself
        // is drawn later by the search listener.
        pathPlanner?.planRoute(
            myPoint ?: return, tagToLatLng(pointsList.first().end_tag)
        )
        pointsList.forEachIndexed { index, sendPoint ->
            addMarker(tagToLatLng(sendPoint.end_tag), sendPoint.type ?: "", index)
        }
        // windowed(2) yields each consecutive pair, so n stops produce n - 1 connections and a
        // single stop produces none.
        pointsList.windowed(2) { pair ->
            val curOrder = pair[0]
            val nextOrder = pair[1]
            val mStartPoint = getPointFromOrder(curOrder)
            val mEndPoint = getPointFromOrder(nextOrder)
            // Pairs 10 m apart or less get no arc or arrow marker.
            if (binding.flMapView.calculateLineDistance(
                    mStartPoint, mEndPoint
                ) > 10
            ) {
                val mArcCenterPoint = KeloopMapUtils.calculateArcMidCoordinate(
                    mStartPoint, mEndPoint, 30.0
                )
                binding.flMapView.addArcLine(
                    MArcOptions().apply {
                        startPoint = mStartPoint
                        passedPoint = mArcCenterPoint
                        endPoint = mEndPoint
                        strokeWidth = 5f
                        // Each arc and its arrow take their colour from the destination order:
                        // type "4" uses one colour and every other type uses the other.
                        color = if (nextOrder.type == "4") {
                            Color.parseColor("#FFFF7d13")
                        } else Color.parseColor("#FF35B64A")
                    })
                // AMAP measures the bearing from the arc midpoint to the end and TENCENT from
                // start to end; the rotation is applied differently per map below.
                val bearing = when (KeloopMapConfig.mapType) {
                    KeloopMapType.AMAP -> {
                        KeloopMapUtils.calculateBearing(mArcCenterPoint, mEndPoint)
                    }

                    KeloopMapType.TENCENT -> {
                        KeloopMapUtils.calculateBearing(mStartPoint, mEndPoint)
                    }
                }
                val markerOptions = MMarkerOptions().apply {
                    position = mArcCenterPoint
                    // On Tencent maps the bearing is used as is; otherwise it is negated after
                    // subtracting 30, so a bearing of 90 gives a rotation of -60.
                    rotateAngle = if (KeloopMapConfig.isTencentMap) bearing.toFloat() else -((bearing.toInt() - 30).toFloat())
                    icon = if (nextOrder.type == "4") {
                        R.drawable.icon_orange_planning
                    } else R.drawable.icon_green_planning
                }
                // indexOf returns the first equal entry, so the tag suffix is that entry's
                // position plus 1.
                binding.flMapView.addMarker(MARKER_PASSED_TAG + (pointsList.indexOf(nextOrder) + 1), markerOptions)
            }
        }
        // Fits the camera around the rider and every stop, with padding taken from screen
        // fractions; after an off-route replan this is skipped once.
        if (!isCurrentZoom) {
            val points = mutableListOf<MLatLng>()
            myPoint?.let { points.add(it) }
            points.addAll(pointsList.map { getPointFromOrder(it) })
            if (points.isNotEmpty()) binding.flMapView.animateCameraNewLatLngBoundsRect(
                MLatLngBoundsRect(
                    points, (screenWidth / 6), (screenWidth / 6), (screenHeight / 6), (screenHeight / 4)
                )
            )
        }
        isCurrentZoom = false
    }

    private fun getPointFromOrder(order: PathOrder): MLatLng {
        return tagToLatLng(order.end_tag)
    }

    override fun onPause() {
        super.onPause()
        binding.flMapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending requests by the same class tag that getRoutePoints attaches.
        OkHttpUtils.getInstance().cancelTag(this::class.java)
        mapLocationService?.stopContinuousLocation()
        binding.flMapView.onDestroy()
        // Disposing stops the one-second timer so it no longer reads pathOrders or the adapter.
        countDownDisposable?.dispose()
        pathPlanner = null
        pathAdapter = null
        mapLocationService = null
        mapSearchService = null
    }

    /**
     * Posts the ids with a progress dialog, which is dismissed on both error and response; a null
     * response does nothing further.
     */
    fun getRoutePoints() {
        showProgressDialog()
        OkHttpUtils.post().url(UrlConstants.GET_ROUTE_POINTS).headers(CommonUtils.getHeader()).tag(this::class.java)
            .addParams("order_ids", ids).build().execute(object : JSONCallBack() {
                override fun onError(
                    call: Call, e: java.lang.Exception, id: Int
                ) {
                    dismissProgressDialog()
                }

                override fun onResponse(
                    res: JSONObject?, id: Int
                ) {
                    dismissProgressDialog()
                    if (res != null) {
                        if (res.getIntValue("code") == 200) {
                            val data = res.getJSONObject("data")
                            val points = data?.getJSONArray("points")
                            // A reply with missing data or an empty points array leaves the
                            // previous orders and map unchanged.
                            if (data == null || points == null || points.isEmpty()) return
                            pathOrders = points.toJavaList(PathOrder::class.java)
                            pathAdapter?.notifyDataSetChanged()
                            dealAllOrderStatus(data)
                            // Drawing is deferred to the next location fix, which reads this flag,
                            // rather than being done here.
                            dealAllPoints = true
                        } else {
                            CommonUtils.toast(res.getString("message"))
                            // Any code other than 200 shows the server message and closes the
                            // screen.
                            finish()
                        }
                    }
                }
            })
    }

    /**
     * Reads pathOrders from the activity directly, so a replaced list needs notifyDataSetChanged,
     * as getRoutePoints does.
     */
    inner class PathAdapter : RecyclerView.Adapter<PathAdapter.Holder>() {

        inner class Holder(val binding: PathPlanningItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = PathPlanningItemBinding.inflate(layoutInflater, parent, false)
            return Holder(binding)
        }

        /**
         * The "TimeChange" payload sent by countDown still ends up in this full bind, because the
         * payload overload is not overridden and RecyclerView's default forwards to this method.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val order = pathOrders[position]
            val binding = holder.binding
            //状态
            binding.tvOrderStatusNum.run {
                text = StringBuilder().apply {
                    if (order.type == "4") {
                        append(21462.toChar()) //取
                    } else {
                        append(36865.toChar()) //送
                    }
                    append(position + 1)
                }.toString()
                background = if (order.type == "4") drawableResources(
                    R.drawable.bg_10_dp_right_ellipse_ff7d13
                ) else drawableResources(
                    R.drawable.bg_10_dp_right_ellipse_34b249
                )
            }
            binding.tvSendTime.run {
                //送达时间
                text = formatDeliveryTime(order)
                setTextColor(getDeliveryTimeColor(order))
                // pre_times of zero and positive values repeat the colour choice from
                // getDeliveryTimeColor; negative values keep its black.
                val paySendTime = order.pre_times
                if (paySendTime == 0L) {
                    setTextColor(colorResources(R.color.text_green))
                } else if (paySendTime > 0) {
                    setTextColor(colorResources(R.color.text_orange_red))
                }
            }
            //跑单模式
            binding.ivDeliveryModel.visibility = if (order.relay_mode == "1") View.VISIBLE else View.GONE
            //是否是众包
            binding.ivSendTimeType.visibility = if (order.delivery_business_type == "2") View.VISIBLE else View.GONE
            //附加时间
            binding.tvAdditionTime.text = order.addition_time
            //标记
            binding.tvMark.run {
                text = "#${order.order_mark}"
            }
            //来源
            binding.tvFrom.text = order.order_from
            //名字
            binding.tvName.text = if (order.type == "4") order.get_name.takeIf {
                it != null
            }?.let {
                if (it.isEmpty()) "未命名" else it
            } else order.end_address
            binding.tvAddress.text = if (order.type == "4") {
                order.end_address
            } else {
                order.customer_name.takeIf { it != null }?.let {
                    if (it.isEmpty()) "未命名" else it
                }
            }
            //导航
            binding.ivNavigation.throttleClicks {
                order.end_tag?.let {
                    // Same "longitude,latitude" order as tagToLatLng. A tag with no comma throws here,
                    // on click.
                    it.split(",").let {
                        val longitude = it[0].toDouble()
                        val latitude = it[1].toDouble()
                        val point = MLatLng(latitude, longitude)
                        AMapUtil.startAMapNavi(
                            this@NewPathActivity, point, order.end_address
                        )
                    }
                }
            }
            binding.tvOutTime.run {
                // Types 0 and 1 show elapsed time; -1 shows remaining or overdue time, labelled 配送
                // for type "5" and 取单 otherwise; any other value clears the text.
                text = when (order.out_time_type) {
                    0 -> {
                        "耗时：${TimeFormatter.formatDuration(order.out_times ?: 0L)}"
                    }

                    -1 -> {
                        formatOutTime(order, if (order.type == "5") "配送" else "取单")
                    }

                    1 -> {
                        "耗时：${TimeFormatter.formatDuration(order.out_times ?: 0L)}"
                    }

                    else -> ""
                }
                setTextColor(getTimeColor(order))
            }
        }

        override fun getItemCount(): Int {
            return pathOrders.size
        }
    }

    /**
     * When the setting selects delivery time, the server's send_time_desc is shown as is;
     * otherwise the text is built from the expected duration plus an optional time window,
     * prefixed by 预约送达 or 立即送达 depending on pre_times.
     */
    private fun formatDeliveryTime(order: PathOrder): String {
        val isDrSendTime = orderTimeDisplayIsDeliveryTime() //配送时间 / 耗时时间   true配送时间  false 耗时时间
        return if (isDrSendTime) {
            order.send_time_desc ?: ""
        } else {
            val preDeliverTimeTxt =
                TimeFormatter.formatDuration(order.local_pre_deliver_times, false)
            var endSendTime = ""
            // The window shows only when pre_deliver_times is positive: both ends if a left bound
            // exists, with the right end in HH:mm, or else the single time.
            if (order.pre_deliver_times > 0) {
                if (order.pre_deliver_left_times > 0) {
                    endSendTime = "(${DateFormatUtils.getMinuteTime(
                        order.pre_deliver_left_times
                    )}-${DateFormatUtils.getMinuteTime(
                        order.pre_deliver_times, "HH:mm"
                    )})"
                } else {
                    endSendTime =
                        "(${DateFormatUtils.getMinuteTime(order.pre_deliver_times)})"
                }

            }
            if (order.pre_times > 0) {
                //大于0为预约单，否则为即时单
                "预约送达$preDeliverTimeTxt$endSendTime"
            } else {
                "立即送达$preDeliverTimeTxt$endSendTime"
            }
        }
    }

    /**
     * The colour follows the sign of pre_times: zero is green, positive is orange-red and negative
     * is black.
     */
    private fun getDeliveryTimeColor(order: PathOrder): Int {
        return if (order.pre_times == 0L) {
            //正常显示绿色
            colorResources(R.color.text_green)
        } else if (order.pre_times > 0L) {
            //远期单显示红色
            colorResources(R.color.text_orange_red)
        } else {
            colorResources(R.color.text_black)
        }
    }

    /**
     * Positive out_times read as remaining time and negative as overdue, formatted by absolute
     * value; zero or null gives an empty string.
     */
    private fun formatOutTime(order: PathOrder, action: String): String {
        return when {
            (order.out_times ?: 0L) > 0 -> "${action}剩余：${TimeFormatter.formatDuration(order.out_times ?: 0L)}"
            (order.out_times ?: 0L) < 0 -> "${action}超时：${TimeFormatter.formatDuration(abs(order.out_times ?: 0L))}"
            else -> ""
        }
    }

    /**
     * Only overdue (negative) times turn orange-red; zero, positive and null stay black.
     */
    private fun getTimeColor(order: PathOrder): Int {
        return when {
            (order.out_times ?: 0L) < 0 -> colorResources(
                R.color.text_orange_red
            )

            (order.out_times
                ?: 0L) > 0 -> colorResources(R.color.text_black)

            else -> colorResources(R.color.text_black)
        }
    }

    /**
     * Ticks every second on the main thread; onSubscribe disposes any earlier subscription, so
     * repeated calls leave a single timer running.
     */
    private fun countDown() {
        Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object  : Observer<Long> {
            override fun onSubscribe(d: Disposable) {
                countDownDisposable?.dispose()
                countDownDisposable = d
            }
            override fun onNext(aLong: Long) {
                // The shared buffer is cleared each tick and filled with the rows whose
                // updateTime() returned true, so only those rows are rebound.
                changedIndices.clear()
                pathOrders.forEachIndexed { index, item ->
                    if (item.updateTime()) {
                        changedIndices.add(index)
                    }
                }
                changedIndices.forEach {
                    pathAdapter?.notifyItemChanged(it, "TimeChange")
                }
            }
            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Splits seconds into day, hour, minute and second parts. In elapsed mode 3725 gives "1时2分5秒"
     * and 90000 gives "超过一天". In the other mode 5400 gives "1时30分内" and anything under a minute
     * gives "0分".
     */
    object TimeFormatter {
        fun formatDuration(seconds: Long, isOutTime: Boolean = true): String {
            val days = seconds / (24 * 3600)
            val hours = seconds % (24 * 3600) / 3600
            val minutes = seconds % 3600 / 60
            val remainingSeconds = seconds % 60
            return if (isOutTime) {
                when {
                    days > 0 -> "超过一天"
                    hours > 0 -> "$hours" + "时" + minutes + "分" + remainingSeconds + "秒"
                    minutes > 0 -> "$minutes" + "分" + remainingSeconds + "秒"
                    else -> "$remainingSeconds" + "秒"
                }
            } else {
                val h = if (abs(hours) > 0) "${hours}" + "时" else ""
                // Kotlin's % keeps the sign, so negative inputs give negative parts; abs only
                // decides whether a part shows, so -600 becomes "-10分内".
                if (abs(hours) <= 0 && abs(minutes) <= 0) "0分" else String.format("%s%s分内", h, minutes)
            }
        }
    }

    /**
     * Wraps the map and search services: planRoute starts an asynchronous ride search and
     * drawRoute is called by the activity's route listener with the result.
     */
    private class PathPlanner(
        private val mapService: MapService, private val mapSearchService: MapSearchService?
    ) {
        fun planRoute(
            start: MLatLng, end: MLatLng
        ) {
            mapSearchService?.asyncRideRouteSearch(MRouteSearchParams().apply {
                this.start = start
                this.end = end
            })
        }

        fun drawRoute(result: MRouteSearchResult) {
            // Draws the route points as a thick arrowed polyline; earlier routes are removed only
            // by the map clears in dealAllPoints and showInfo.
            mapService.addPolyline(
                MPolylineOptions().apply {
                    points.addAll(result.pointline)
                    color = Color.parseColor("#FF338FFF")
                    width = 20f
                    isArrow = true
                    arrowSpacing = 30
                    arrowIcon = R.drawable.icon_path_planning_arrow
                })
        }
    }

    /**
     * Draws the 1-based stop number in white onto a copy of the pin image, chosen by order type,
     * and adds it with the list index as title so marker clicks can map back to the order.
     */
    private fun addMarker(latLng: MLatLng, type: String, index: Int) {
        val markerBitmap = binding.flMapView.fromResource(if (type == "4") R.drawable.icon_yellow_mark_planning else R.drawable.icon_green_mark_planning)
        val textBitmap = Bitmap.createBitmap(markerBitmap, 0, 0, markerBitmap.width, markerBitmap.height)
        // The ARGB_8888 copy is made mutable so the Canvas can draw onto it.
        val resultBitmap = textBitmap.copy(Bitmap.Config.ARGB_8888, true)!!
        val canvas = Canvas(resultBitmap)
        val textPaint = TextPaint().apply {
            textAlign = Paint.Align.CENTER
            setColor(Color.WHITE)
            setTextSize(Utils.dp2px(this@NewPathActivity, 14f).toFloat())
            isFakeBoldText = true
        }
        val text = (index + 1).toString()
        val textBounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        val textX = textBitmap.width / 2f - dp2px(1)
        // The baseline is shifted from the vertical centre by a quarter of the text height minus
        // half its descent, to place the digits visually centred in the pin.
        val textY = resultBitmap.height / 2f + textBounds.height() / 4 - textBounds.bottom / 2
        canvas.drawText(text, textX, textY, textPaint)
        // 添加带有文本的 Marker
        val options = MMarkerOptions().apply {
            position = latLng
            title = "$index"
            bitmap = resultBitmap
            // Earlier stops get a higher zIndex, for example 3, 2 and 1 for three orders, so the
            // first stop draws on top where markers overlap.
            zIndex = pathOrders.size - index
        }
        binding.flMapView.addMarker(MARKER_PATH_TAG + index, options)
    }

    /**
     * Tags are "longitude,latitude", so "120.1,30.2" becomes MLatLng(30.2, 120.1); a null tag
     * gives 0,0.
     */
    private fun tagToLatLng(tag: String?): MLatLng {
        return tag?.let {
            val tagList = it.split(",")
            MLatLng(tagList[1].toDouble(), tagList[0].toDouble())
        } ?: MLatLng(0.0, 0.0)

    }

    /**
     * Reused by the timer on every tick to avoid allocating a new list each second.
     */
    val changedIndices: MutableList<Int> = mutableListOf()

    /**
     * Back is routed through back() so it leaves info mode first; other keys return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            true
        } else false
    }

    /**
     * The first back press in info mode restores the map, and the next one closes the activity.
     */
    private fun back() {
        if (isShowInfo) {
            hideInfo()
        } else {
            finish()
        }
    }
}
