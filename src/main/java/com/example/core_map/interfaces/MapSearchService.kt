/*
 * Contract for asynchronous route and address lookups. A caller registers one route listener with
 * createRouteSearch; each walk, drive or ride search then answers through that listener's matching
 * callback, or through onRouteSearchError. Reverse geocoding takes its own listener per call.
 */
package com.example.core_map.interfaces

import com.example.core_map.entity.MLatLng
import com.example.core_map.entity.MRouteSearchParams
import com.example.core_map.entity.MRouteSearchResult
import com.example.core_map.entity.MapSearchParameters

interface MapSearchService {
    /** Sets the listener that the route searches below answer. */
    fun createRouteSearch(params: MapSearchParameters, listener: OnRouteSearchResultListener)

    /** The result carries [key] back. */
    fun asyncWalkRouteSearch(params: MRouteSearchParams, key: String = "")
    fun asyncDriveRouteSearch(params: MRouteSearchParams, key: String = "")
    fun asyncRideRouteSearch(params: MRouteSearchParams, key: String = "")

    /** [radius] in metres, a hint only. */
    fun reverseGeocode(latLng: MLatLng, radius: Int = 200, listener: OnReverseGeocodeResultListener)

    fun destroy()

    /**
     * One callback per mode tells which kind of search answered. The result's key tells apart
     * several searches of one mode.
     */
    interface OnRouteSearchResultListener {
        fun onRideRouteSearchResult(result: MRouteSearchResult)
        fun onDriveRouteSearchResult(result: MRouteSearchResult)
        fun onWalkRouteSearchResult(result: MRouteSearchResult)
        fun onRouteSearchError(error: String)
    }

    interface OnReverseGeocodeResultListener {
        fun onReverseGeocodeResult(address: String)
        fun onReverseGeocodeError(error: String)
    }
}
