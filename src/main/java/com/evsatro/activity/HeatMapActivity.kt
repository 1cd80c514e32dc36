package com.evsatro.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.example.core_map.entity.MLatLng
import com.example.core_map.entity.MLatLngBoundsRect
import com.example.core_map.entity.MMarker
import com.example.core_map.entity.MMarkerOptions
import com.example.core_map.interfaces.MapService
import com.example.core_map.view.KeloopMapView
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.HeartMapInfoWindowBinding
import com.evsatro.base.sendHttp
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils

/**
 * 热力图: where the orders are (GET_HEAT_MAP_DATA: [{lat, lng, count}]), a marker on each spot; a tap
 * on one shows its order count above it (heart_map_info_window).
 */
class HeatMapActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val map = KeloopMapView(this)
        setContentView(map)
        map.onCreate(savedInstanceState)
        val window = HeartMapInfoWindowBinding.inflate(layoutInflater)
        val counts = HashMap<String, String>()
        map.setInfoWindowAdapter(object : MapService.InfoWindowAdapter {
            override fun getInfoWindow(): View = window.root
            override fun getInfoContents(): View = window.root
        })
        map.setOnMarkerClickListener(object : MapService.OnMarkerClickListener {
            override fun onMarkerClick(marker: MMarker): Boolean {
                window.tvTitle.text = "该区域订单：${counts[marker.title]}单"
                map.showMarkerInfoWindow(marker.title)
                return true
            }
        })
        sendHttp(HttpMethod.GET, UrlConstants.GET_HEAT_MAP_DATA, null, javaClass) { res ->
            if (res?.getIntValue("code") != 200) return@sendHttp CommonUtils.toast(res?.getString("message") ?: "网络异常")
            val points = res.getJSONArray("data").map { it as com.alibaba.fastjson.JSONObject }.mapIndexed { i, spot ->
                val at = MLatLng(spot.getDoubleValue("lat"), spot.getDoubleValue("lng"))
                // the title is the marker's flag, so a tapped marker finds its count and window
                counts["heat$i"] = spot.getString("count")
                map.addMarker("heat$i", MMarkerOptions(at).apply {
                    icon = R.drawable.icon_heart_map_local
                    title = "heat$i"
                })
                at
            }
            map.animateCameraNewLatLngBoundsRect(MLatLngBoundsRect(points, 80, 80, 80, 80))
        }
    }
}
