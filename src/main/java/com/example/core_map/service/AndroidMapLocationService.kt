/*
 * Serves location from LocationManager, continuously or as a single fix. Both paths first call
 * usableProviders, which checks permission and enabled providers and reports failures itself. They
 * then register one Listener with every usable provider through request. The continuous listener
 * and the one-shot listener, with its timeout, are kept in separate fields, so each can be stopped
 * alone. All callbacks arrive on the main looper.
 */
package com.example.core_map.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.example.core_map.entity.MDBLocationLogEntity
import com.example.core_map.entity.MLatLng
import com.example.core_map.entity.MLocationClientOption
import com.example.core_map.entity.MLocationSuccess
import com.example.core_map.interfaces.MapLocationService

/** Location from Android's LocationManager, through its GPS and network providers. */
class AndroidMapLocationService(context: Context) : MapLocationService {
    /**
     * Only the application context is kept, so the service holds no Activity.
     */
    private val context = context.applicationContext
    private val locationManager = this.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Main-looper handler that runs the one-shot timeout.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var continuous: LocationListener? = null
    private var oneShot: LocationListener? = null
    private var oneShotTimeout: Runnable? = null

    override fun startContinuousLocation(
        option: MLocationClientOption,
        listener: MapLocationService.OnLocationChangedListener,
        timeout: Notification?,
    ) {
        // Stopping first means a repeated start leaves only one continuous listener registered.
        stopContinuousLocation()
        val providers = usableProviders { error ->
            listener.handleLocationError(error)
            listener.handleLocationFinish(logOf(null, "", error))
        } ?: return
        // One listener serves GPS and network alike, so fixes from either provider arrive here.
        // The fix's bearing is passed on as the rotate value.
        val locationListener = Listener(
            onFix = { location ->
                listener.handleLocationResult(MLatLng(location.latitude, location.longitude), location.bearing)
                listener.handleLocationFinish(logOf(location, location.provider.orEmpty(), ""))
            },
            onDisabled = { provider ->
                if (usableProviders {} == null) {
                    listener.handleLocationError(NO_PROVIDER)
                    listener.handleLocationFinish(logOf(null, provider, NO_PROVIDER))
                }
            },
        )
        continuous = locationListener
        // A fix every interval, moved or not: distanceFilter is no least move between fixes here.
        request(providers, option.interval, 0f, locationListener)
    }

    override fun stopContinuousLocation() {
        continuous?.let { locationManager.removeUpdates(it) }
        continuous = null
    }

    override fun startLocation(listener: MapLocationService.OnLocationProcessListener) {
        // Cancels any earlier one-shot request and its timeout, so only one is pending.
        stopLocation()
        // Sent before the checks, so a failure is still bracketed by startLocation and
        // finishLocation.
        listener.startLocation()
        val fail = { error: String ->
            listener.handleLocationError(error)
            listener.finishLocation()
        }
        val providers = usableProviders(fail) ?: return
        val locationListener = Listener(
            onFix = { location ->
                stopLocation()
                listener.handleLocationSuccess(MLocationSuccess(MLatLng(location.latitude, location.longitude)))
                listener.onLocationSuccess(location.latitude, location.longitude)
                listener.finishLocation()
            },
            onDisabled = {},
        )
        oneShot = locationListener
        // After ONE_SHOT_TIMEOUT with no fix, updates stop and the listener gets TIMED_OUT, then
        // finishLocation.
        oneShotTimeout = Runnable {
            stopLocation()
            fail(TIMED_OUT)
        }.also { handler.postDelayed(it, ONE_SHOT_TIMEOUT) }
        // An interval of 0 asks each provider for fixes as fast as it can; the first fix from
        // either one ends the request.
        request(providers, 0, 0f, locationListener)
    }

    override fun onDestroy() {
        stopContinuousLocation()
        stopLocation()
    }

    private fun stopLocation() {
        oneShot?.let { locationManager.removeUpdates(it) }
        oneShot = null
        oneShotTimeout?.let { handler.removeCallbacks(it) }
        oneShotTimeout = null
    }

    /** The enabled providers, or null after [onError] when there is no permission or none. */
    private fun usableProviders(onError: (String) -> Unit): List<String>? {
        // Either fine or coarse permission counts as granted.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) {
            onError(NO_PERMISSION)
            return null
        }
        val enabled = locationManager.getProviders(true)
        // Only GPS and network are used, in that order; other enabled providers are ignored.
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).filter { it in enabled }
        if (providers.isEmpty()) {
            onError(NO_PROVIDER)
            return null
        }
        return providers
    }

    @SuppressLint("MissingPermission") // checked in usableProviders
    private fun request(providers: List<String>, interval: Long, distance: Float, listener: LocationListener) {
        providers.forEach {
            locationManager.requestLocationUpdates(it, interval, distance, listener, Looper.getMainLooper())
        }
    }

    /**
     * A failed attempt has no Location, so it is logged at the current time with 0.0, 0.0
     * coordinates.
     */
    private fun logOf(location: Location?, provider: String, error: String) = MDBLocationLogEntity(
        time = location?.time ?: System.currentTimeMillis(),
        latitude = location?.latitude ?: 0.0,
        longitude = location?.longitude ?: 0.0,
        provider = provider,
        errorInfo = error,
    )

    /** Every method overridden: devices before API 30 have no defaults for them. */
    private class Listener(
        private val onFix: (Location) -> Unit,
        private val onDisabled: (String) -> Unit,
    ) : LocationListener {
        override fun onLocationChanged(location: Location) = onFix(location)
        override fun onProviderDisabled(provider: String) = onDisabled(provider)
        override fun onProviderEnabled(provider: String) {}
        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    }

    companion object {
        /** The text callers check for a missing permission. */
        const val NO_PERMISSION = "请检查定位权限"
        const val NO_PROVIDER = "请打开定位服务"
        const val TIMED_OUT = "定位超时"
        /**
         * 30 seconds.
         */
        private const val ONE_SHOT_TIMEOUT = 30_000L
    }
}
