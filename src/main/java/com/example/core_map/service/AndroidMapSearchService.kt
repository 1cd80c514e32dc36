/*
 * Answers route and address queries, always on the main thread. Route searches post their work to
 * a main-looper handler. Reverse geocoding runs Geocoder on a new thread and posts the answer
 * back. Route answers go only to the listener last passed to createRouteSearch. destroy drops that
 * listener and removes the posts still queued.
 */
package com.example.core_map.service

import android.content.Context
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import com.example.core_map.entity.MLatLng
import com.example.core_map.entity.MRouteSearchParams
import com.example.core_map.entity.MRouteSearchResult
import com.example.core_map.entity.MapSearchParameters
import com.example.core_map.interfaces.MapSearchService
import com.example.core_map.util.KeloopMapUtils
import java.util.Locale

/**
 * Route search with no routing server: a route is the straight leg from start to end, with its
 * length. Reverse geocoding through Android's Geocoder. Answers come on the main thread.
 */
class AndroidMapSearchService(context: Context) : MapSearchService {
    private val context = context.applicationContext
    private val handler = Handler(Looper.getMainLooper())
    private var routeListener: MapSearchService.OnRouteSearchResultListener? = null

    override fun createRouteSearch(
        params: MapSearchParameters,
        listener: MapSearchService.OnRouteSearchResultListener,
    ) {
        routeListener = listener
    }

    override fun asyncWalkRouteSearch(params: MRouteSearchParams, key: String) =
        search(params, key) { listener, result -> listener.onWalkRouteSearchResult(result) }

    override fun asyncDriveRouteSearch(params: MRouteSearchParams, key: String) =
        search(params, key) { listener, result -> listener.onDriveRouteSearchResult(result) }

    override fun asyncRideRouteSearch(params: MRouteSearchParams, key: String) =
        search(params, key) { listener, result -> listener.onRideRouteSearchResult(result) }

    private fun search(
        params: MRouteSearchParams,
        key: String,
        answer: (MapSearchService.OnRouteSearchResultListener, MRouteSearchResult) -> Unit,
    ) {
        // The ends are read now, so changes to the mutable params after the call do not alter the
        // answer.
        val start = params.start
        val end = params.end
        handler.post {
            // The listener is read when the post runs; if none was set, or destroy cleared it, the
            // search goes unanswered.
            val listener = routeListener ?: return@post
            if (start == null || end == null) {
                listener.onRouteSearchError(NO_ENDS)
                return@post
            }
            // Every mode gives the same two-point line and straight-line length; only the callback
            // differs.
            answer(listener, MRouteSearchResult(key, mutableListOf(start, end), start, end, KeloopMapUtils.calculateLineDistance(start, end)))
        }
    }

    override fun reverseGeocode(
        latLng: MLatLng,
        radius: Int,
        listener: MapSearchService.OnReverseGeocodeResultListener,
    ) {
        // Android's Geocoder takes no radius; it answers with the nearest address it knows.
        Thread {
            // The answer is chosen on the worker thread as a lambda, so the listener itself only
            // ever runs on the main thread.
            val answer: () -> Unit = try {
                @Suppress("DEPRECATION")
                val address = Geocoder(context, Locale.CHINA)
                    .getFromLocation(latLng.latitude, latLng.longitude, 1)
                    ?.firstOrNull()
                // The first address line is used, else the feature name; no result or an empty
                // text gives NO_ADDRESS.
                val text = address?.getAddressLine(0) ?: address?.featureName
                if (text.isNullOrEmpty()) {
                    { listener.onReverseGeocodeError(NO_ADDRESS) }
                } else {
                    { listener.onReverseGeocodeResult(text) }
                }
            } catch (e: Exception) {
                { listener.onReverseGeocodeError(e.message ?: NO_ADDRESS) }
            }
            // This post also runs after destroy if the lookup was still in progress, because
            // removeCallbacks only clears posts already queued.
            handler.post(answer)
        }.start()
    }

    override fun destroy() {
        routeListener = null
        // The null token removes every pending callback and message of this handler.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val NO_ENDS = "起点或终点未设置"
        const val NO_ADDRESS = "未找到地址"
    }
}
