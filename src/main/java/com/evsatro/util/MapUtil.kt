/*
 * Lets the user pick an installed navigation app from a bottom sheet and sends a destination to it
 * through that app's own URI scheme. Each showMapSelect overload inflates its layout and hides the
 * options whose package is not installed. It then wires each option to dismiss the sheet and call
 * the matching open method. The open methods turn routeType into the app's mode value, build the
 * query string and start an ACTION_VIEW intent, showing a toast if starting fails. Two coordinate
 * conversions between the Baidu and Gaode systems share the X_PI factor.
 */
package com.evsatro.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.example.core_map.entity.MLatLng
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ItemChooseMapBinding
import com.example.runfastpeisong.databinding.LayoutMapSelectBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object MapUtil {

    /**
     * These package names are what showInstalled checks; the other constants go into the URI query
     * strings.
     */
    const val PN_GAODE_MAP = "com.autonavi.minimap"
    const val PN_BAIDU_MAP = "com.baidu.BaiduMap"
    const val PN_TENCENT_MAP = "com.tencent.map"
    /**
     * 高德
     */
    private const val APP = "sourceApplication=runfastpeisong"

    private const val X_PI = 52.35987755982988

    /**
     * 判断是否安装了该应用
     */
    private fun checkMapAppsIsExist(context: Context, packageName: String?): Boolean {
        var packageInfo: PackageInfo?
        try {
            // A null or empty name returns false without querying the package manager.
            if (packageName == null || packageName.isEmpty()) return false
            val manager = context.packageManager
            // API 33 and above use the PackageInfoFlags overload and older versions use the
            // int-flags overload. Both throw when the package is not installed, and the catch
            // turns that into false.
            packageInfo =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    manager.getPackageInfo(
                        packageName, PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    manager.getPackageInfo(packageName, 0)
                }
        } catch (e: Exception) {
            e.printStackTrace()
            packageInfo = null
        }
        return packageInfo != null
    }

    /**
     * Offers only the map apps installed on the phone.
     */
    private fun showInstalled(context: Context, vararg options: Pair<View, String>) =
        options.forEach { (view, packageName) ->
            view.visibility = if (checkMapAppsIsExist(context, packageName)) View.VISIBLE else View.GONE
        }

    /**
     * Uses the default sheet theme and the LayoutMapSelectBinding layout. Every option passes 0.0
     * as start latitude, so the open methods leave out the start point and send only the
     * destination.
     */
    fun showMapSelect(context: Context, latLng: MLatLng, address: String, routeType: Int) {
        val dialog = BottomSheetDialog(context)
        val layoutBinding = LayoutMapSelectBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(layoutBinding.root)
        showInstalled(context, layoutBinding.tvAmap to PN_GAODE_MAP, layoutBinding.tvBmap to PN_BAIDU_MAP, layoutBinding.tvTmap to PN_TENCENT_MAP)
        layoutBinding.tvAmap.setOnClickListener {
            // The sheet is closed first, so it is gone whether or not the launch that follows
            // succeeds.
            dialog.dismiss()
            openGaoDeNavi(
                context,
                0.0,
                0.0,
                "",
                latLng.latitude,
                latLng.longitude,
                address,
                routeType
            )
        }
        layoutBinding.tvBmap.setOnClickListener {
            dialog.dismiss()
            openBaiDuNavi(
                context,
                0.0,
                0.0,
                "",
                latLng.latitude,
                latLng.longitude,
                address,
                routeType
            )
        }

        layoutBinding.tvTmap.setOnClickListener {
            dialog.dismiss()
            openTencentMap(
                context,
                0.0,
                0.0,
                "",
                latLng.latitude,
                latLng.longitude,
                address,
                routeType
            )
        }
        layoutBinding.tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Follows the same flow as the overload above, but with the styled sheet, the
     * ItemChooseMapBinding layout and the title shown in addressName.
     */
    fun showMapSelect(
        context: Context,
        latLng: MLatLng,
        address: String,
        routeType: Int,
        title: String,
    ) {
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        val layoutBinding = ItemChooseMapBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(layoutBinding.root)
        val window = dialog.window
        if (window != null) {
            // The sheet container is found by the design_bottom_sheet id. If the window or that
            // view is missing, the rounded background is simply not applied.
            val layout: FrameLayout? = window.findViewById(com.lxj.xpopup.R.id.design_bottom_sheet)
            layout?.setBackgroundResource(R.drawable.bg_corner_top_8dp_ffffff)
        }
        layoutBinding.addressName.text = title
        showInstalled(context, layoutBinding.tvGaoDe to PN_GAODE_MAP, layoutBinding.tvBaidu to PN_BAIDU_MAP, layoutBinding.tvTenXun to PN_TENCENT_MAP)
        layoutBinding.tvGaoDe.setOnClickListener {
            dialog.dismiss()
            openGaoDeNavi(
                context,
                0.0,
                0.0,
                "",
                latLng.latitude,
                latLng.longitude,
                address,
                routeType
            )
        }
        layoutBinding.tvBaidu.setOnClickListener {
            dialog.dismiss()
            openBaiDuNavi(
                context,
                0.0,
                0.0,
                "",
                latLng.latitude,
                latLng.longitude,
                address,
                routeType
            )
        }

        layoutBinding.tvTenXun.setOnClickListener {
            dialog.dismiss()
            openTencentMap(
                context,
                0.0,
                0.0,
                "",
                latLng.latitude,
                latLng.longitude,
                address,
                routeType
            )
        }
        layoutBinding.tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Built by errorMessagesInit on first access and reused after that.
     */
    val errorMessages: Map<Int, String> by lazy { errorMessagesInit() }

    /**
     *  百度地图转高德地图
     *
     */
    fun bdToGaoDe(bd_lat: Double, bd_lon: Double): DoubleArray {
        // Index 0 of the result is longitude and index 1 is latitude, although the arguments come
        // in latitude, longitude order.
        val gd_lat_lon = DoubleArray(2)
        // Subtracts fixed offsets from the Baidu point, then corrects radius and angle in polar
        // form with small sine and cosine terms of the X_PI-scaled coordinates.
        val x = bd_lon - 0.0065
        val y = bd_lat - 0.0060
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * X_PI)
        val theta = atan2(y, x) - 0.000003 * cos(x * X_PI)
        gd_lat_lon[0] = z * cos(theta)//gg_lon 经度
        gd_lat_lon[1] = z * sin(theta)//gg_lat 纬度
        return gd_lat_lon
    }

    /**
     *  高德地图转百度地图（百度bd09坐标系）
     */
    private fun gaoDeToBaidu(gd_lon: Double, gd_lat: Double): DoubleArray {
        // Reverses bdToGaoDe: the polar corrections are added instead of subtracted, and the fixed
        // offsets are added back at the end. Arguments are longitude first, and the result is
        // longitude then latitude.
        val bd_lat_lon = DoubleArray(2)
        val z = sqrt(gd_lon * gd_lon + gd_lat * gd_lat) + 0.00002 * sin(gd_lat * X_PI)
        val theta = atan2(gd_lat, gd_lon) + 0.000003 * cos(gd_lon * X_PI)
        bd_lat_lon[0] = z * cos(theta) + 0.0065 //bd_lon 经度
        bd_lat_lon[1] = z * sin(theta) + 0.006  //bd_lat 纬度
        return bd_lat_lon
    }

    /**
     * 高德导航接口
     *
     * @param context 上下文
     * @param slat    起点的 Latitude
     * @param slon    起点的 Longitude
     * @param sname   起点名称
     * @param dlat    最终点的lat
     * @param dlon    最终点的lon
     * @param dname   终点名称
     */
    fun openGaoDeNavi(
        context: Context,
        slat: Double,
        slon: Double,
        sname: String,
        dlat: Double,
        dlon: Double,
        dname: String,
        routeType: Int,
    ) {
        // Maps routeType to Gaode's t value: 2 gives "0", 3 gives "2", and any other value,
        // including 0 or 1, gives "3".
        var t = "3"
        when (routeType) {
            2 -> t = "0"
            3 -> t = "2"
        }
        val builder = java.lang.StringBuilder()
        builder.append("amapuri://route/plan?")
        builder.append(APP)
        // A start latitude of exactly 0.0 counts as no start point, so sname, slat and slon are
        // all left out.
        if (slat != 0.0) {
            builder.append("&sname=").append(sname)
                .append("&slat=").append(slat)
                .append("&slon=").append(slon)
        }
        // Example: dlat 30.5, dlon 114.3, dname "A" and routeType 2 append
        // "&dlat=30.5&dlon=114.3&dname=A&dev=0&t=0".
        builder.append("&dlat=").append(dlat)
            .append("&dlon=").append(dlon)
            .append("&dname=").append(dname)
            .append("&dev=").append(0)
            .append("&t=").append(t)
        val url = builder.toString()

        // Any exception from parsing or starting, such as no activity handling the scheme, becomes
        // a toast instead of a crash.
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        } catch (e: Exception) {
            CommonUtils.toast("高德地图启动失败，请检查是否安装")
        }
    }

    /**
     * 腾讯地图导航
     */
    fun openTencentMap(
        context: Context,
        slat: Double,
        slon: Double,
        sname: String,
        dlat: Double,
        dlon: Double,
        dname: String,
        routeType: Int,
    ) {
        // routeType 2 gives drive, 3 gives walk, and every other value falls back to bike.
        var t = "bike"
        when (routeType) {
            2 -> t = "drive"
            3 -> t = "walk"
        }
        val builder = java.lang.StringBuilder()
        builder.append("qqmap://map/routeplan?policy=0&referer=YOUR_APP_REFERER")
        // Follows the Gaode rule: the start name and the "lat,lon" fromcoord are added only when
        // slat is not 0.0.
        if (slat != 0.0) {
            builder.append("&from=")
                .append(sname)
                .append("&fromcoord=")
                .append(slat).append(",").append(
                    slon
                )
        }
        // Example: dname "A", dlat 30.5, dlon 114.3 and routeType 3 append
        // "&to=A&tocoord=30.5,114.3&type=walk".
        builder.append("&to=")
            .append(dname)
            .append("&tocoord=")
            .append(dlat).append(",").append(
                dlon
            ).append("&type=$t")

        val url = builder.toString()

        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        } catch (e: Exception) {
            CommonUtils.toast("腾讯地图启动失败，请检查是否安装")
        }
    }


    /**
     * 调起百度地图
     */
    fun openBaiDuNavi(
        context: Context,
        slat: Double,
        slon: Double,
        sname: String,
        dlat: Double,
        dlon: Double,
        dname: String,
        routeType: Int,
    ) {
        // routeType 2 gives driving, 3 gives walking, and any other value gives riding.
        var t = "riding"
        when (routeType) {
            2 -> t = "driving"
            3 -> t = "walking"
        }

        // All start parameters are ignored here. The destination is sent as
        // "latlng:lat,lon|name:dname", and coord_type=gcj02 names the system of those coordinates.
        val url = java.lang.StringBuilder("baidumap://map/direction?mode=$t")
            .append("&destination=latlng:").append(dlat)
            .append(",").append(dlon).append("|name:")
            .append(dname).append("&coord_type=gcj02")
            .toString()

        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        } catch (e: Exception) {
            CommonUtils.toast("百度地图启动失败，请检查是否安装")
        }
    }
}
