/*
 * Guides the courier from the live position to one target point and re-plans the riding route when
 * the courier drifts off it. initVariables reads the target, its label and address from the
 * intent. fetchData quits on a 0,0 target, else starts the route search and location services.
 * Each fix reaches onLocation, which moves the courier marker and may start a ride search;
 * showRoute draws the result over a cleared map. route and searching are shared by these paths,
 * and the map view gets its lifecycle calls forwarded.
 */
package com.evsatro.normalMode.activities

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.example.core_map.entity.MLatLng
import com.example.core_map.entity.MLatLngBoundsRect
import com.example.core_map.entity.MLocationClientOption
import com.example.core_map.entity.MMarkerOptions
import com.example.core_map.entity.MNewCameraPosition
import com.example.core_map.entity.MPolylineOptions
import com.example.core_map.entity.MRouteSearchParams
import com.example.core_map.entity.MRouteSearchResult
import com.example.core_map.entity.MapSearchParameters
import com.example.core_map.factroy.KeloopMapFactory
import com.example.core_map.interfaces.MapLocationService
import com.example.core_map.interfaces.MapSearchService
import com.example.core_map.util.KeloopMapUtils
import com.example.core_map.view.KeloopMapView
import com.example.runfastpeisong.R
import com.evsatro.base.BaseActivity
import com.evsatro.util.MapUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.checkMapInit

/**
 * The way to a pickup (isgetorder 1) or delivery (2) point at longitude lo, latitude ln: my
 * position, the riding route and its length, re-planned when I leave it; a button hands the
 * point to the phone's map app.
 */
class NewDaoHangActivity : BaseActivity() {
    private lateinit var mapView: KeloopMapView
    private lateinit var tvDistance: TextView
    private lateinit var target: MLatLng
    private var pointName = ""
    private var address: String? = null
    private var route: List<MLatLng> = emptyList()
    private var searching = false
    private var locationService: MapLocationService? = null
    private var searchService: MapSearchService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mapView is lateinit and assigned in initView, so it must already be set when
        // super.onCreate returns, or this line throws.
        mapView.onCreate(savedInstanceState)
    }

    override fun initView() {
        setContentView(R.layout.activity_new_dao_hang)
        checkMapInit(applicationContext)
        findViewById<TextView>(R.id.tv_title).text = "导航"
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        mapView = findViewById(R.id.map_view)
        tvDistance = findViewById(R.id.tv_distance)
        findViewById<View>(R.id.btn_navi).setOnClickListener { MapUtil.showMapSelect(this, target, address ?: "", 1) }
    }

    override fun initVariables() {
        // Missing extras default to 0.0, which fetchData treats as no coordinates; latitude comes
        // from ln and longitude from lo.
        target = MLatLng(intent.getDoubleExtra("ln", 0.0), intent.getDoubleExtra("lo", 0.0))
        // Any value other than 1 makes it a delivery point, and an absent extra makes it a pickup;
        // markTarget later picks its icon from this label.
        pointName = if (intent.getIntExtra("isgetorder", 1) == 1) "取货点" else "送货点"
        address = intent.getStringExtra("address")
        findViewById<TextView>(R.id.tv_address).text = "$pointName：${address.orEmpty()}"
        markTarget()
        // Centres on the target before any route exists; showRoute later fits the whole route
        // once.
        mapView.animateCameraNewCameraPosition(MNewCameraPosition(target, 16f), 0)
    }

    override fun fetchData() {
        if (target.latitude == 0.0 && target.longitude == 0.0) {
            CommonUtils.toast("没有${pointName}坐标，没法导航")
            finish()
            // Returns before either service is created, so onDestroy finds both null and skips
            // them.
            return
        }
        searchService = KeloopMapFactory.createMapSearchService(this).apply {
            // Only ride searches are issued, but all three result callbacks lead to showRoute. The
            // error callback clears searching so the next fix can try again.
            createRouteSearch(MapSearchParameters(), object : MapSearchService.OnRouteSearchResultListener {
                override fun onRideRouteSearchResult(result: MRouteSearchResult) = showRoute(result)
                override fun onDriveRouteSearchResult(result: MRouteSearchResult) = showRoute(result)
                override fun onWalkRouteSearchResult(result: MRouteSearchResult) = showRoute(result)
                override fun onRouteSearchError(error: String) {
                    searching = false
                    CommonUtils.toast(error)
                }
            })
        }
        locationService = KeloopMapFactory.createMapLocationService(this).apply {
            startContinuousLocation(MLocationClientOption(interval = 1000, distanceFilter = 10f),
                object : MapLocationService.OnLocationChangedListener {
                    override fun handleLocationResult(location: MLatLng, rotate: Float) = onLocation(location)
                    override fun handleLocationError(errText: String) = CommonUtils.toast(errText)
                })
        }
    }

    /** Plans the first route, and a new one whenever I am more than 30 m off the drawn one. */
    private fun onLocation(me: MLatLng) {
        if (mapView.markerIsNull(ME)) {
            mapView.addMarker(ME, MMarkerOptions(position = me).apply { icon = R.drawable.icon_map_location })
        } else {
            mapView.setMarkerPosition(ME, me)
        }
        // searching keeps one search in flight at a time: it is set before the request and cleared
        // only by showRoute or the error callback.
        if (!searching && !KeloopMapUtils.isLocationNearPolyline(me, route, 30.0)) {
            searching = true
            searchService?.asyncRideRouteSearch(MRouteSearchParams(start = me, end = target))
        }
    }

    private fun showRoute(result: MRouteSearchResult) {
        // Read before route is replaced, so the camera is fitted only while no route had been
        // drawn and later re-plans do not move it. An empty pointline keeps the next result
        // counting as first.
        val first = route.isEmpty()
        searching = false
        route = result.pointline
        // clear removes the courier and target markers too, so both are added again below. The
        // courier marker goes to the search's start position until the next fix moves it.
        mapView.clear()
        mapView.addPolyline(MPolylineOptions().apply {
            points.addAll(route)
            color = Color.parseColor("#FF338FFF")
        })
        mapView.addMarker(ME, MMarkerOptions(position = result.startPos).apply { icon = R.drawable.icon_map_location })
        markTarget()
        tvDistance.text = "距$pointName${formatDistance(result.distance)}"
        if (first) mapView.animateCameraNewLatLngBoundsRect(MLatLngBoundsRect(route, 100, 100, 100, 100))
    }

    private fun markTarget() = mapView.addMarker(TARGET, MMarkerOptions(position = target).apply {
        icon = if (pointName == "取货点") R.drawable.amap_start else R.drawable.amap_end
    })

    override fun onResume() {
        super.onResume()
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
        // Location and search services stop before the map goes, since their callbacks draw on
        // mapView.
        locationService?.onDestroy()
        searchService?.destroy()
        mapView.onDestroy()
    }

    companion object {
        private const val ME = "me"
        private const val TARGET = "target"

        /** Metres under 1 km, else km with one decimal: 850 → "850m", 1234 → "1.2km". */
        private fun formatDistance(metres: Float): String =
            if (metres < 1000) "${metres.toInt()}m" else "%.1fkm".format(metres / 1000)
    }
}
