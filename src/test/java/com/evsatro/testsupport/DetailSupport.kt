package com.evsatro.testsupport

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.example.runfastpeisong.R
import com.evsatro.global.GlobalVariables
import com.evsatro.util.ToastCenterUtils
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** For the order detail and map tests: the device's position, and the toasts the screens show. */
object DetailSupport {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Location permission granted and GPS on, as a courier's phone has them. */
    @JvmStatic
    fun enableLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** A GPS fix a little over a second after the last one, so location requests of 1 s take it. */
    @JvmStatic
    fun fix(latitude: Double, longitude: Double) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A fix taken just now, which AMapTagUtil hands on without locating again. */
    @JvmStatic
    fun lastFix(latitude: Double, longitude: Double) {
        GlobalVariables.INSTANCE.latitude = latitude
        GlobalVariables.INSTANCE.longitude = longitude
        GlobalVariables.INSTANCE.recordLatitudeAndLongitudeTime = System.currentTimeMillis() / 1000
    }

    /** The text of the last toast shown; toasts within 1.5 s of another are dropped by the app. */
    @JvmStatic
    fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text_view)?.text?.toString()

    /** Lets the next toast show at once (the app drops one that follows another within 1.5 s). */
    @JvmStatic
    fun allowToast() {
        ToastCenterUtils::class.java.getDeclaredField("lastToastTime").apply { isAccessible = true }.setLong(ToastCenterUtils, 0L)
    }
}
