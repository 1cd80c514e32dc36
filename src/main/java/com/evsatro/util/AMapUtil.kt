package com.evsatro.util

import android.content.Context
import com.example.core_map.entity.MLatLng

object AMapUtil {
    /**
     * Starts AMap's riding route to the point, from the current position.
     */
    @JvmStatic
    fun startAMapNavi(context: Context, latLng: MLatLng, address: String?) {
        MapUtil.openGaoDeNavi(context, 0.0, 0.0, "", latLng.latitude, latLng.longitude, address ?: "", 1)
    }
}
