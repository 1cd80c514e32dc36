package com.example.core_map.config

/** The map types the app can be set to; both are served by the Android implementation here. */
enum class KeloopMapType { AMAP, TENCENT }

/**
 * The map type setting. It also fixes how a marker's rotateAngle turns: clockwise on the Tencent
 * map, counterclockwise on AMap.
 */
object KeloopMapConfig {
    var mapType: KeloopMapType = KeloopMapType.AMAP

    val isTencentMap: Boolean
        get() = mapType == KeloopMapType.TENCENT
}
