/*
 * Shows an order on a map with the rider's live position and the routes to its pickup and delivery
 * points, and plans the route again when the rider moves off it. onCreate builds the map, initMap
 * starts the location, sensor and route-search services, renderView sets the points, and onDestroy
 * stops the services. getDistance either calls changeCurrentDHStatus with a cached distance or
 * hands the request to the listener's onRequestDistance. changeCurrentDHStatus starts searchRoute,
 * and each result reaches handleRouteSearchResult, which draws it and, for two-leg orders, chains
 * a rider-to-pickup search through changeCurrentSearchPathStatus.
 */
package com.evsatro.views.orderDetail

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import com.example.core_map.entity.MCameraPosition
import com.example.core_map.entity.MLatLng
import com.example.core_map.entity.MLatLngBoundsRect
import com.example.core_map.entity.MLocationClientOption
import com.example.core_map.entity.MMapOptions
import com.example.core_map.entity.MMarkerOptions
import com.example.core_map.entity.MNewCameraPosition
import com.example.core_map.entity.MPolylineOptions
import com.example.core_map.entity.MRouteSearch
import com.example.core_map.entity.MRouteSearchParams
import com.example.core_map.entity.MRouteSearchResult
import com.example.core_map.entity.MapSearchParameters
import com.example.core_map.factroy.KeloopMapFactory
import com.example.core_map.interfaces.MapLocationService
import com.example.core_map.interfaces.MapSearchService
import com.example.core_map.interfaces.MapService
import com.example.core_map.util.KeloopMapUtils
import com.example.core_map.view.KeloopMapView
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ViewOrderDetailMapBinding
import com.kongzue.dialog.v3.WaitDialog
import com.evsatro.application.RunFastApplication
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.model.Order
import com.evsatro.util.CommonUtils
import com.evsatro.util.DisplayUtils
import com.evsatro.util.Global
import com.evsatro.util.SensorEventHelper
import com.evsatro.util.checkMapInit
import com.evsatro.util.shortToast
import com.evsatro.util.stringResources
import com.evsatro.util.throttleClicks
import com.yanzhenjie.permission.AndPermission

/**
 * Implements LifecycleObserver, but its lifecycle methods carry no annotations, so they run only
 * when the host calls them; each one forwards to the map view.
 */
@Suppress("LargeClass", "TooManyFunctions")
class OrderDetailMapView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs), LifecycleObserver {

    /**
     * Inflated and attached to this layout at construction; it holds the map view, the route-mode
     * buttons and the panel returned by getBottomView.
     */
    private var viewBinding: ViewOrderDetailMapBinding =
        ViewOrderDetailMapBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 状态
     */
    private var routeType: Int? = null

    /**
     * routeType and mode are written only by getDistance, and mode holds an MRouteSearch ordinal.
     * changeCurrentSearchPathStatus reads both with !!, so a second-leg search needs an earlier
     * getDistance call.
     */
    private var mode: Int? = null

    /**
     * 询问规划路线结果
     */
    private var currentSearchPathStatus: Int = 0 //是否查询多条线路

    /**
     * True only when both get_tag and customer_tag split into two parts in renderView. getDistance
     * sets it to false for status "5" orders, which makes every plan a single search.
     */
    private var isShowTwoPath: Boolean = false //是否有两条线路

    /**
     * Counts results in a two-leg plan: 1 starts the second search and 2 ends the plan and resets
     * the count to 0. currentSearchPathStatus starts at 0, which matches neither SEARCH_PATH_ING
     * nor SEARCH_PATH_END, so no fix counts as on-route before a plan finishes.
     */
    private var currentShowPathNum = 0 //规划线路完成进度 0,1,2

    /**
     * While this is true, handleRouteSearchResult skips fitting the camera, so a reroute does not
     * move the view.
     */
    private var isCurrentZoom = false

    /**
     * 是否是第一次定位，第一次进入时为true，定位完成设置为false
     */
    private var isFirstLocation: Boolean = false

    /**
     * MY_LOCATION_ING makes updateLocationMarker centre the camera on each fix. Map drags and the
     * zoom, refresh and mode buttons set MY_LOCATION_END. The field starts at 0, which matches
     * neither value.
     */
    private var myLocationType = 0 //1:定位中，2：定位完成

    /**
     * Marker标识
     */
    private val locationMarkerFlag = "locationMarker"
    /**
     * Each flag is the key used to add, move or query a marker; the location key is also given to
     * SensorEventHelper in initMap.
     */
    private val startMarkerFlag = "startMarker"
    private val endMarkerFlag = "endMarker"

    /**
     * Set by initMap. getDistance sends onRequestDistance to it when no cached distance text
     * exists.
     */
    private var onOrderDetailMapListener: OnOrderDetailMapListener? = null


    /**
     * 屏幕参数
     */
    private val screenWidth = DisplayUtils.getScreenWidth()
    /**
     * Used together with distance to compute the camera padding in handleRouteSearchResult.
     */
    private var screenHeight = DisplayUtils.getScreenHeight()

    /**
     * 点
     */
    private var myPoint: MLatLng? = null         //我的位置
    /**
     * Reference point for rerouting: it is set at the first fix and reset whenever a fix lands
     * more than 29 m from it, so movement is measured from the last reset. myPoint, by contrast,
     * takes every fix.
     */
    private var myLatLng: MLatLng? = null   //上一次定位的位置点

    /**
     * 位置
     */
    private var mStartPoint: MLatLng? = null //起点
    /**
     * mStartPoint is the first leg's start: the pickup point from renderView, or the rider's
     * position for status "5" orders in getDistance. mEndPoint is the delivery point.
     */
    private var mEndPoint: MLatLng? = null //终点
    /**
     * Set to the same points as mStartPoint and mEndPoint in renderView. getDistance later
     * reassigns mStartPoint but never getTag, so the start marker stays at the pickup point.
     */
    var getTag: MLatLng? = null //取货地
    var customTag: MLatLng? = null //送货地

    /**
     * Stored by searchRoute and getDistance, and passed to the listener in onRequestDistance.
     */
    private var isShowStartICon = true
    private var isShowEndICon = true

    /**
     * 抬头路线
     */
    private var pointLineOne: MutableList<MLatLng> = ArrayList()
    /**
     * pointLineOne holds the mStartPoint-to-mEndPoint route (key PATH_ONE) and pointLineTwo the
     * rider-to-pickup route (key PATH_TWO). Both are replaced by the point lists of results,
     * emptied when the route mode changes, and tested for rerouting.
     */
    private var pointLineTwo: MutableList<MLatLng> = ArrayList()

    /**
     * 中心显示文字
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.custom_info_window, null)

    /**
     * showDistanceString is the text shown in the info window. The three per-mode strings cache
     * the last text given to changeCurrentDHStatus and are cleared by onResume; when a string is
     * empty, getDistance asks the listener again.
     */
    private var showDistanceString: String? = null
    private var walkDistanceString: String? = null
    private var rideDistanceString: String? = null
    private var driveDistanceString: String? = null

    /**
     * lateinit and assigned in initMap, so if onDestroy runs before initMap, cleanupServices
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mSensorEventHelper: SensorEventHelper

    /**
     * 定位
     */
    private var mapLocationService: MapLocationService? = null

    /**
     * 计算查询路线
     */
    private var mapSearchService: MapSearchService? = null

    /**
     * Last result for each mode. handleRouteSearchResult reads the previous result's points before
     * replacing it, so the camera fit covers both the old and the new route.
     */
    private var mRouteWalkResult: MRouteSearchResult? = null //步行
    private var mRouteRideResult: MRouteSearchResult? = null //骑行
    private var mRouteDriveResult: MRouteSearchResult? = null //开车

    /**
     * Pixel amount subtracted from screenHeight for the camera padding. It is public, and this
     * class never writes it, so it stays 0 unless set from outside.
     */
    var distance = 0f

    /**
     * Set by renderView. Its status picks the info-window label, gates error toasts and selects
     * single-leg mode; while it is null, every status check sees an empty string or 0.
     */
    private var order: Order? = null

    /**
     * Must run once before any route search and before onDestroy: it sets up the info-window
     * adapter, location updates, the sensor helper and the search service. Updates start at once,
     * every 1000 ms with a 30 m distance filter, so fixes can arrive before renderView has set the
     * order.
     */
    fun initMap(onOrderDetailMapListener: OnOrderDetailMapListener) {
        this.onOrderDetailMapListener = onOrderDetailMapListener

        viewBinding.flMapView.setInfoWindowAdapter(object : MapService.InfoWindowAdapter {
            override fun getInfoWindow(): View? {
                renderCustomMap(view)
                return view
            }

            override fun getInfoContents(): View? {
                return null
            }
        })

        mapLocationService = KeloopMapFactory.createMapLocationService(context)
        mapLocationService?.startContinuousLocation(
            MLocationClientOption(interval = 1000, distanceFilter = 30f, isSetReported = false),
            object : MapLocationService.OnLocationChangedListener {
                override fun handleLocationResult(location: MLatLng, rotate: Float) {
                    // myPoint follows every fix; it is the start of the second leg and the source
                    // of the fallback points.
                    myPoint = MLatLng(latitude = location.latitude, longitude = location.longitude)

                    // Set only by setFirstLocation. The first fix after that seeds myLatLng and
                    // plans a ride route through startLocation(true), then the flag is cleared so
                    // this block runs once.
                    if (isFirstLocation) {
                        myLatLng = MLatLng(latitude = location.latitude, longitude = location.longitude)
                        startLocation(true)
                        isFirstLocation = false
                    }
                    if (myLatLng != null) {
                        try {
                            // Distance between this fix and the reference point: for example 35
                            // passes the 29 test below, while 20 leaves myLatLng unchanged.
                            val distance =
                                viewBinding.flMapView.calculateLineDistance(location, myLatLng!!)
                            // 位置变化较大且已偏离路线时重新规划
                            if (distance > 29f) {
                                myLatLng =
                                    MLatLng(latitude = location.latitude, longitude = location.longitude)
                                // Moving more than 29 m from the last reroute point starts a new
                                // search only when the fix is off both drawn lines and no reroute
                                // is already running. isCurrentZoom blocks repeat requests and is
                                // cleared in changeCurrentSearchPathStatus once the search
                                // completes, or when it fails.
                                val isNearPolyline = currentSearchPathStatus == SEARCH_PATH_END &&
                                        isLocationNearPolyline(myLatLng!!)
                                if (!isNearPolyline && !isCurrentZoom) {
                                    isCurrentZoom = true
                                    getDistance(
                                        routeType ?: ROUTE_TYPE_RIDE,
                                        mode ?: MRouteSearch.RidingDefault.ordinal,
                                        needGetDistance = true
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // A failed distance check or reroute request is only logged; the
                            // marker update below still runs.
                            e.printStackTrace()
                        }
                    }
                    updateLocationMarker(location, rotate)
                }

                override fun handleLocationError(errText: String) {
                    // Hides the permission error text while location permission is in fact
                    // granted.
                    val isStartCompat =
                        errText == "请检查定位权限" && hasLocationPermission
                    // Errors are shown only while the order status parses to 5 or less. A missing
                    // or non-numeric status counts as 0, so the error is shown.
                    if ((order?.status?.toIntOrNull() ?: 0) <= 5 && !isStartCompat) {
                        CommonUtils.toast(errText)
                    }
                }
            },
            timeout = null
        )

        // The helper gets the map and the location marker key; cleanupServices unregisters it.
        mSensorEventHelper = SensorEventHelper(context, viewBinding.flMapView, locationMarkerFlag)
        mSensorEventHelper.registerSensorListener()

        // If creating the service throws, mapSearchService stays null, and later searchRoute calls
        // send nothing.
        try {
            mapSearchService = KeloopMapFactory.createMapSearchService(context)

            val params = MapSearchParameters().apply {
                apiKey = stringResources(R.string.tencent_apikey)
            }

            mapSearchService?.createRouteSearch(
                params,
                object : MapSearchService.OnRouteSearchResultListener {
                    // Each mode's callback passes in that mode's previous result, so its points
                    // can be included in the camera fit.
                    override fun onRideRouteSearchResult(result: MRouteSearchResult) {
                        handleRouteSearchResult(
                            result,
                            mRouteRideResult,
                            ROUTE_TYPE_RIDE
                        )
                    }

                    override fun onDriveRouteSearchResult(result: MRouteSearchResult) {
                        handleRouteSearchResult(result, mRouteDriveResult, ROUTE_TYPE_DRIVE)
                    }

                    override fun onWalkRouteSearchResult(result: MRouteSearchResult) {
                        handleRouteSearchResult(result, mRouteWalkResult, ROUTE_TYPE_WALK)
                    }

                    override fun onRouteSearchError(error: String) {
                        dismissWaitingDialog()
                        // During a pending second leg clearMap leaves the map untouched, so a
                        // failing second leg keeps the first leg drawn.
                        clearMap()
                        CommonUtils.toast(error)
                        // The search is over: the two-leg sequence starts again and a later
                        // reroute may run.
                        currentSearchPathStatus = SEARCH_PATH_END
                        currentShowPathNum = 0
                        isCurrentZoom = false
                    }
                },
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 不显示缩放按钮
        viewBinding.flMapView.setZoomControlsEnabled(false)

        setupClickListeners()
    }

    /**
     * Builds the title as "距", then the target label, then showDistanceString. Statuses "2" and
     * "3" label the pickup point, "5" the delivery point, and "4" the delivery point only once
     * arrive_times is positive. Any other status gives an empty label.
     */
    fun renderCustomMap(view: View) {
        val title = buildString {
            val distanceText = when (order?.status.orEmpty()) {
                "2", "3" -> "取货点"
                "4" -> if ((order?.arrive_times ?: 0L) > 0) "送货点" else "取货点"
                "5" -> "送货点"
                else -> ""
            }
            append("距").append(distanceText)
            append(showDistanceString.orEmpty())
        }
        view.findViewById<TextView>(R.id.tv_title).text = title
    }

    /**
     * The three mode buttons share one sequence: show the waiting dialog, empty both routes, stop
     * camera following, then plan. The dialog is dismissed in handleRouteSearchResult or
     * onRouteSearchError.
     */
    private fun setupClickListeners() {
        viewBinding.llWalk.throttleClicks {
            showWaitingDialog()
            pointLineOne.clear()
            pointLineTwo.clear()
            myLocationType = MY_LOCATION_END
            handleRouteTypeChange(ROUTE_TYPE_WALK, MRouteSearch.WalkDefault.ordinal)
        }

        viewBinding.llRide.throttleClicks {
            showWaitingDialog()
            pointLineOne.clear()
            pointLineTwo.clear()
            myLocationType = MY_LOCATION_END
            handleRouteTypeChange(ROUTE_TYPE_RIDE, MRouteSearch.RidingDefault.ordinal)
        }

        viewBinding.llDiver.throttleClicks {
            showWaitingDialog()
            pointLineOne.clear()
            pointLineTwo.clear()
            myLocationType = MY_LOCATION_END
            handleRouteTypeChange(ROUTE_TYPE_DRIVE, MRouteSearch.DrivingDefault.ordinal)
        }

        // The zoom buttons stop following, so the next fix does not pull the view back to the
        // rider.
        viewBinding.llAdd.throttleClicks {
            myLocationType = MY_LOCATION_END
            viewBinding.flMapView.animateCameraZoomIn()
        }

        viewBinding.llSub.throttleClicks {
            myLocationType = MY_LOCATION_END
            viewBinding.flMapView.animateCameraZoomOut()
        }

        // Refresh plans again with the stored mode, or walking if none was chosen. needGetDistance
        // stays false, so a cached distance is reused.
        viewBinding.ivRefresh.throttleClicks {
            myLocationType = MY_LOCATION_END
            refreshRoute()
        }
        // Turns on following and centres on the rider at zoom 20; later fixes then keep the camera
        // on the rider.
        viewBinding.ivLocation.throttleClicks {
            myLocationType = MY_LOCATION_ING
            startLocation()
        }
    }

    /**
     * 刷新路线按钮点击
     */
    private fun refreshRoute() {
        val routeType = this.routeType ?: ROUTE_TYPE_WALK
        val mode = this.mode ?: MRouteSearch.WalkDefault.ordinal
        getDistance(routeType, mode)
    }

    /**
     * 规划路线切换
     */
    private fun handleRouteTypeChange(
        routeType: Int,
        mode: Int,
    ) {
        getDistance(routeType, mode)
    }

    /**
     * Adds the location marker, with rotation and a flat icon, when it is missing or hidden;
     * otherwise it only moves the marker. This method sets the rotation only when it adds the
     * marker. Showing the info window afterwards makes the adapter refresh the distance title.
     */
    private fun updateLocationMarker(
        location: MLatLng,
        rotate: Float,
    ) {
        if (viewBinding.flMapView.markerIsNull(locationMarkerFlag) ||
            !viewBinding.flMapView.markerVisible(locationMarkerFlag)
        ) {
            viewBinding.flMapView.addMarker(
                locationMarkerFlag,
                MMarkerOptions().apply {
                    position = location
                    this.rotateAngle = rotate
                    icon = R.drawable.icon_map_location
                    isFlat = true
                },
            )
        }else{
            viewBinding.flMapView.setMarkerPosition(locationMarkerFlag, location)
        }

        viewBinding.flMapView.showMarkerInfoWindow(locationMarkerFlag)

        // Following moves the camera without animation and keeps the user's zoom.
        if (myLocationType == MY_LOCATION_ING) {
            viewBinding.flMapView.animateCameraNewCameraPosition(
                MNewCameraPosition(location, viewBinding.flMapView.currentZoom),
                duration = 0
            )
        }
    }

    /**
     * Handles one result of any mode. Both lines are redrawn: the line for this result's key is
     * replaced and the other is kept, so in two-leg mode the second result draws both lines
     * together.
     */
    private fun handleRouteSearchResult(
        routeResult: MRouteSearchResult,
        oldRouteResult: MRouteSearchResult?,
        routeType: Int,
    ) {
        dismissWaitingDialog()
        // In two-leg mode the map is not cleared while the second leg is pending.
        clearMap()

        // Read before the stored result for this mode is replaced below, so the old route's points
        // still reach the camera fit.
        val pointline = oldRouteResult?.pointline ?: mutableListOf()

        when (routeType) {
            ROUTE_TYPE_DRIVE -> mRouteDriveResult = routeResult
            ROUTE_TYPE_WALK -> mRouteWalkResult = routeResult
            ROUTE_TYPE_RIDE -> mRouteRideResult = routeResult
        }

        // 处理线路规划
        if (routeResult.key == PATH_ONE) {
            pointLineOne = routeResult.pointline
        } else {
            pointLineTwo = routeResult.pointline
        }

        // 添加第一条路线
        viewBinding.flMapView.addPolyline(
            MPolylineOptions().apply {
                points.addAll(pointLineOne)
                color = Color.parseColor("#1ec3af")
            },
        )

        // The end marker is placed at the delivery point from renderView on every result.
        if (customTag != null) {
            viewBinding.flMapView.addMarker(
                endMarkerFlag,
                MMarkerOptions().apply {
                    position = customTag
                    icon = R.drawable.amap_end
                },
            )
        }

        // 添加第二条路线
        if (pointLineTwo.isNotEmpty()) {
            viewBinding.flMapView.addPolyline(
                MPolylineOptions().apply {
                    points.addAll(pointLineTwo)
                    color = Color.parseColor("#FF9513")
                },
            )


            if (getTag != null) {
                viewBinding.flMapView.addMarker(
                    startMarkerFlag,
                    MMarkerOptions().apply {
                        position = getTag
                        icon = R.drawable.amap_start
                    },
                )
            }
        }

        // 调整地图视图以适应路线
        if (!isCurrentZoom) {
            val locations = mutableListOf<MLatLng>().apply {
                myPoint?.let { add(it) }
                add(routeResult.startPos!!)
                add(routeResult.targetPos!!)
                addAll(pointline)
                addAll(routeResult.pointline)
            }

            // Padding example: screenWidth 1080, screenHeight 2340 and distance 900 give left and
            // top 216, right 1440 and bottom 720.
            viewBinding.flMapView.animateCameraNewLatLngBoundsRect(
                MLatLngBoundsRect(
                    locationPoints = locations,
                    left = screenWidth / 5,
                    top = screenWidth / 5,
                    right = (screenHeight - distance).toInt(),
                    bottom = ((screenHeight - distance) / 2).toInt(),
                ),
            )
        }


        // Must come last: it may start the second search, whose result re-enters this method.
        changeCurrentSearchPathStatus()
    }

    /**
     * Reads get_tag and customer_tag as "longitude,latitude": part 0 is the longitude and part 1
     * the latitude, so "113.2,23.1" gives latitude 23.1. A tag that does not split into exactly
     * two parts falls back to the rider's position or the default coordinates and turns off
     * two-leg mode. A two-part tag with non-numeric text throws NumberFormatException. No route is
     * searched here.
     */
    fun renderView(order: Order) {
        this.order = order
        val getLngLat = order.get_tag.split(",")
        val customerLngLat = order.customer_tag.split(",")
        isShowTwoPath = getLngLat.size == 2 && customerLngLat.size == 2
        mStartPoint = if (getLngLat.size == 2) {
            MLatLng(latitude = getLngLat[1].toDouble(), longitude = getLngLat[0].toDouble())
        } else MLatLng(
            latitude = myPoint?.latitude ?: DEFAULT_LATITUDE, longitude = myPoint?.longitude ?: DEFAULT_LONGITUDE
        )
        getTag = mStartPoint
        mEndPoint = if (customerLngLat.size == 2) {
            MLatLng(
                latitude = customerLngLat[1].toDouble(), longitude = customerLngLat[0].toDouble()
            )
        } else MLatLng(
            latitude = myPoint?.latitude ?: DEFAULT_LATITUDE, longitude = myPoint?.longitude ?: DEFAULT_LONGITUDE
        )
        customTag = mEndPoint
        // The camera centres on the pickup point first, then the delivery point, then the rider or
        // the defaults, at the current zoom and without animation.
        val mapCenter = if (getLngLat.size == 2) {
            MLatLng(latitude = getLngLat[1].toDouble(), longitude = getLngLat[0].toDouble())
        } else if (customerLngLat.size == 2) {
            MLatLng(
                latitude = customerLngLat[1].toDouble(), longitude = customerLngLat[0].toDouble()
            )
        } else MLatLng(
            latitude = myPoint?.latitude ?: DEFAULT_LATITUDE, longitude = myPoint?.longitude ?: DEFAULT_LONGITUDE
        )
        viewBinding.flMapView.animateCameraNewCameraPosition(
            MNewCameraPosition(
                cameraPosition = mapCenter,
                currentZoom = viewBinding.flMapView.currentZoom
            ), 0
        )
    }

    /**
     * Stores the icon flags, then starts an asynchronous search for the given mode; the result's
     * key is later compared with PATH_ONE to choose its line. A null start or end shows a toast
     * and sends nothing, and so does an unknown routeType, so no result and no dialog dismissal
     * follow.
     */
    private fun searchRoute(
        isShowStartIcon: Boolean = true,
        isShowEndIcon: Boolean = true,
        startPoint: MLatLng? = mStartPoint,
        endPoint: MLatLng? = mEndPoint,
        routeType: Int,
        mode: Int,
        key: String,
    ) {
        isShowStartICon = isShowStartIcon
        isShowEndICon = isShowEndIcon
        if (startPoint == null) {
            shortToast("定位中，稍后再试...")
            return
        }
        if (endPoint == null) {
            shortToast("终点未设置")
            return
        }
        val param = MRouteSearchParams(start = startPoint, end = endPoint, mode = mode)

        when (routeType) {
            ROUTE_TYPE_WALK -> mapSearchService?.asyncWalkRouteSearch(params = param, key = key)
            ROUTE_TYPE_DRIVE -> mapSearchService?.asyncDriveRouteSearch(params = param, key = key)
            ROUTE_TYPE_RIDE -> mapSearchService?.asyncRideRouteSearch(params = param, key = key)
        }
    }

    /**
     * Public entry that shows a distance text and starts the first leg. It highlights the chosen
     * mode's icon, caches the text for that mode so getDistance can reuse it, and searches from
     * mStartPoint to mEndPoint with key PATH_ONE.
     */
    fun changeCurrentDHStatus(
        isShowStartIcon: Boolean,
        isShowEndIcon: Boolean,
        routeType: Int,
        mode: Int,
        distance: String,
    ) {
        showDistanceString = distance
        when (routeType) {
            ROUTE_TYPE_WALK -> {
                //步行
                viewBinding.ivWalk.setImageResource(R.mipmap.icon_walk_s)
                viewBinding.ivDiver.setImageResource(R.mipmap.icon_diver_u)
                viewBinding.ivRide.setImageResource(R.mipmap.icon_ride_u)
                walkDistanceString = distance
            }

            ROUTE_TYPE_RIDE -> {
                //骑行
                viewBinding.ivRide.setImageResource(R.mipmap.icon_ride_s)
                viewBinding.ivWalk.setImageResource(R.mipmap.icon_walk_u)
                viewBinding.ivDiver.setImageResource(R.mipmap.icon_diver_u)
                rideDistanceString = distance
            }

            ROUTE_TYPE_DRIVE -> {
                //开车
                viewBinding.ivDiver.setImageResource(R.mipmap.icon_diver_s)
                viewBinding.ivWalk.setImageResource(R.mipmap.icon_walk_u)
                viewBinding.ivRide.setImageResource(R.mipmap.icon_ride_u)
                driveDistanceString = distance
            }
        }
        searchRoute(
            isShowStartIcon = isShowStartIcon,
            isShowEndIcon = isShowEndIcon,
            startPoint = mStartPoint,
            endPoint = mEndPoint,
            routeType = routeType,
            mode = mode,
            key = PATH_ONE,
        )
    }

    /**
     * With isFirst, fills myPoint (with the defaults if there is no fix yet) and plans a ride
     * route. Otherwise it only moves the camera to the rider at zoom 20.
     */
    private fun startLocation(isFirst: Boolean = false) {
        if (isFirst) {
            myPoint = MLatLng(
                latitude = myPoint?.latitude ?: DEFAULT_LATITUDE,
                longitude = myPoint?.longitude ?: DEFAULT_LONGITUDE
            )
            getDistance(ROUTE_TYPE_RIDE, MRouteSearch.RidingDefault.ordinal)
        } else {
            viewBinding.flMapView.animateCameraNewCameraPosition(
                MNewCameraPosition(
                    currentZoom = 20f,
                    cameraPosition = MLatLng(
                        latitude = myPoint?.latitude ?: DEFAULT_LATITUDE,
                        longitude = myPoint?.longitude ?: DEFAULT_LONGITUDE
                    ),
                ),
            )
        }
    }

    /**
     * Clears the map except during the second leg of a two-leg plan, so the first leg stays drawn.
     */
    private fun clearMap() {
        if (isShowTwoPath) {
            if (currentSearchPathStatus != SEARCH_PATH_ING) viewBinding.flMapView.clear()
        } else {
            viewBinding.flMapView.clear()
        }
    }

    /**
     * 判断点是否在线上
     */
    private fun isLocationNearPolyline(locationPoint: MLatLng): Boolean {
        // Both lines use the same 10.0 tolerance; a point close to either line counts as on-route.
        val nearLineOne = KeloopMapUtils.isLocationNearPolyline(locationPoint, pointLineOne, 10.0)
        val nearLineTwo = KeloopMapUtils.isLocationNearPolyline(locationPoint, pointLineTwo, 10.0)
        return nearLineOne || nearLineTwo
    }

    /**
     * Advances the plan after each result. In a two-leg plan, result 1 marks the plan as running
     * and searches from the rider (or the defaults) to mStartPoint with key PATH_TWO. Result 2
     * ends the plan, resets the count and clears isCurrentZoom so rerouting can run again. A
     * single-leg plan ends at its first result.
     */
    private fun changeCurrentSearchPathStatus() {
        if (isShowTwoPath) {
            currentShowPathNum += 1
            if (currentShowPathNum == 1) {
                currentSearchPathStatus = SEARCH_PATH_ING
                searchRoute(
                    isShowStartIcon = false,
                    isShowEndIcon = false,
                    startPoint = MLatLng(
                        latitude = myPoint?.latitude ?: DEFAULT_LATITUDE,
                        longitude = myPoint?.longitude ?: DEFAULT_LONGITUDE
                    ),
                    endPoint = MLatLng(
                        latitude = mStartPoint?.latitude ?: DEFAULT_LATITUDE,
                        longitude = mStartPoint?.longitude ?: DEFAULT_LONGITUDE
                    ),
                    routeType = routeType!!,
                    mode = mode!!,
                    key = PATH_TWO,
                )
            } else if (currentShowPathNum == 2) {
                currentSearchPathStatus = SEARCH_PATH_END
                currentShowPathNum = 0
                isCurrentZoom = false
            }
        } else {
            currentSearchPathStatus = SEARCH_PATH_END
            isCurrentZoom = false
        }
    }
    

    // 生命周期方法
    fun onResume() {
        // Resuming drops the cached distances, so the next getDistance asks the listener for fresh
        // values.
        viewBinding.flMapView.onResume()
        walkDistanceString = null
        rideDistanceString = null
        driveDistanceString = null
    }

    fun onPause() {
        viewBinding.flMapView.onPause()
    }

    fun onSaveInstanceState(outState: Bundle?) {
        viewBinding.flMapView.onSaveInstanceState(outState)
    }

    fun onDestroy() {
        viewBinding.flMapView.onDestroy()
        cleanupServices()
    }

    /**
     * Stops location before destroying that service, unregisters the sensor helper and destroys
     * the search service. Both services are then set to null, so later safe calls on them do
     * nothing.
     */
    private fun cleanupServices() {
        mapLocationService?.apply {
            stopContinuousLocation()
            onDestroy()
        }
        mapLocationService = null

        mSensorEventHelper.unRegisterSensorListener()

        mapSearchService?.destroy()
        mapSearchService = null
    }

    /**
     * Must run before the map is used: it checks map initialisation, adds the map view with a
     * start camera, forwards the saved state and installs the touch listener. The start camera
     * comes from the user's tag as "longitude,latitude" at zoom 16; a tag that is not in two parts
     * or does not parse keeps the default options.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        context.applicationContext.checkMapInit()

        // 地图容器初始化
        val mapOptions = MMapOptions().apply {
            val tagList = GlobalVariables.user.tag.orEmpty().split(",")
            if (tagList.size == 2) {
                try {
                    cameraPosition = MCameraPosition(
                        MLatLng(
                            latitude = tagList[1].toDouble(),
                            longitude = tagList[0].toDouble()
                        ),
                        16f,
                        0f,
                        0f
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        viewBinding.flMapView.addMapView(viewBinding.flMapView, mapOptions)
        // 初始化保存实例状态
        viewBinding.flMapView.onCreate(savedInstanceState)
        viewBinding.flMapView.setOnMapTouchListener(object : MapService.MapGestureListener {
                override fun onDown(x: Float, y: Float) {
                }

                override fun onUp(x: Float, y: Float) {
                }

                override fun onScroll(x: Float?, y: Float?) {
                    // Any drag stops following, so the camera does not jump back on the next fix.
                    myLocationType = MY_LOCATION_END
                }

            },)
    }

    fun getMapView(): KeloopMapView {
        return viewBinding.flMapView
    }


    private fun dismissWaitingDialog() {
        WaitDialog.dismiss()
    }

    private fun showWaitingDialog() {
        // Shown on the current activity with an empty message.
        WaitDialog.show(RunFastApplication.currentActivity, "")
    }


    /**
     * Central planner. For status "5" it switches to single-leg mode, with the start at the rider
     * and the start icon off. It stores routeType and mode, then picks the cached text and the
     * vehicle code for the mode. With a non-empty cached text and needGetDistance false it goes
     * straight to changeCurrentDHStatus; otherwise it calls onRequestDistance. An unknown route
     * type returns after routeType and mode are already stored.
     */
    private fun getDistance(
        routeType: Int,
        mode: Int,
        needGetDistance: Boolean = false,
    ) {
        var distance: String? = null
        val vehicle: String
        var needGetDistance = needGetDistance
        if (order?.status.orEmpty() == "5") {
            isShowTwoPath = false
            isShowStartICon = false
            isShowEndICon = true
            mStartPoint = MLatLng(
                latitude = myPoint?.latitude ?: DEFAULT_LATITUDE, longitude = myPoint?.longitude ?: DEFAULT_LONGITUDE
            )
        } else {
            isShowStartICon = true
            isShowEndICon = true
        }
        this.routeType = routeType
        this.mode = mode
        when (routeType) {
            ROUTE_TYPE_DRIVE -> {
                //开车
                distance = driveDistanceString
                if (distance.orEmpty() == "") needGetDistance = true
                vehicle = "1"
            }

            ROUTE_TYPE_WALK -> {
                //步行
                distance = walkDistanceString
                if (distance.orEmpty() == "") needGetDistance = true
                vehicle = "3"
            }

            ROUTE_TYPE_RIDE -> {
                //骑行
                distance = rideDistanceString
                if (distance.orEmpty() == "") needGetDistance = true
                vehicle = "4"
            }

            else -> {
                return
            }
        }

        if (!needGetDistance) {
            changeCurrentDHStatus(isShowStartICon,isShowEndICon,routeType,mode,distance.orEmpty())
        } else {
            onOrderDetailMapListener?.onRequestDistance(
                type = routeType,
                mode = mode,
                myPoint = "${myPoint?.latitude ?: ""},${myPoint?.longitude ?: ""}",
                vehicle = vehicle,
                isIconStart = isShowStartICon,
                isIconEnd = isShowEndICon
            )
        }

    }

    /**
     * Checked on each read; it is used only to filter the permission error text.
     */
    private val hasLocationPermission: Boolean
        get() = AndPermission.hasPermissions(
            context.applicationContext,
            Global.localPermissions
        )

    /**
     * Arms the first-fix block in the location callback; the next fix seeds myLatLng and plans a
     * ride route.
     */
    fun setFirstLocation() {
        isFirstLocation = true
    }

    fun getBottomView(): ConstraintLayout {
        return viewBinding.clMapView
    }
    /**
     * Moves only the bottom panel; the camera padding uses the separate distance field.
     */
    fun setBottomTranslationY(translationY: Float) {
        viewBinding.clMapView.translationY =translationY
    }

    /**
     * Route type values reach the listener as type. The path keys tag search results. The default
     * coordinates replace the rider or order points whenever those are missing.
     */
    companion object {
        private const val ROUTE_TYPE_WALK = 3
        private const val ROUTE_TYPE_DRIVE = 2
        private const val ROUTE_TYPE_RIDE = 4
        private const val SEARCH_PATH_END = 2
        private const val SEARCH_PATH_ING = 1
        private const val MY_LOCATION_END = 2
        private const val MY_LOCATION_ING = 1
        private const val PATH_ONE = "pathOne"
        private const val PATH_TWO = "pathTwo"
        private const val DEFAULT_LATITUDE = 37.102
        private const val DEFAULT_LONGITUDE = 102.123

    }
}
