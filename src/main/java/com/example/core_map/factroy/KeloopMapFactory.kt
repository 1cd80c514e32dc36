/*
 * Creates the location and search services from KeloopMapConfig.mapType, which is read anew at
 * each call. Both `when` expressions list every KeloopMapType, so adding a type stops them
 * compiling until it is handled.
 */
package com.example.core_map.factroy

import android.content.Context
import com.example.core_map.config.KeloopMapConfig
import com.example.core_map.config.KeloopMapType
import com.example.core_map.interfaces.MapLocationService
import com.example.core_map.interfaces.MapSearchService
import com.example.core_map.service.AndroidMapLocationService
import com.example.core_map.service.AndroidMapSearchService

/** Services for the map type set in KeloopMapConfig; Android's own serve both types. */
object KeloopMapFactory {
    /**
     * Each call returns a new service; the caller keeps it and ends it with onDestroy.
     */
    fun createMapLocationService(context: Context): MapLocationService = when (KeloopMapConfig.mapType) {
        KeloopMapType.AMAP, KeloopMapType.TENCENT -> AndroidMapLocationService(context)
    }

    fun createMapSearchService(context: Context): MapSearchService = when (KeloopMapConfig.mapType) {
        KeloopMapType.AMAP, KeloopMapType.TENCENT -> AndroidMapSearchService(context)
    }
}
