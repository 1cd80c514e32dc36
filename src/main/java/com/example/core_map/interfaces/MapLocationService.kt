package com.example.core_map.interfaces

import android.app.Notification
import com.example.core_map.entity.MDBLocationLogEntity
import com.example.core_map.entity.MLatLng
import com.example.core_map.entity.MLocationClientOption
import com.example.core_map.entity.MLocationSuccess

interface MapLocationService {
    /**
     * Reports each fix until stopContinuousLocation. [timeout] is the caller's foreground
     * notification; this service keeps none, the caller runs it.
     */
    fun startContinuousLocation(
        option: MLocationClientOption,
        listener: OnLocationChangedListener,
        timeout: Notification? = null,
    )

    fun stopContinuousLocation()

    /** One fix, then finishLocation. */
    fun startLocation(listener: OnLocationProcessListener)

    fun onDestroy()

    interface OnLocationChangedListener {
        fun handleLocationResult(location: MLatLng, rotate: Float)
        fun handleLocationError(errText: String)
        /** Every attempt, fix or failure, for the location log. */
        fun handleLocationFinish(result: MDBLocationLogEntity) {}
    }

    interface OnLocationProcessListener {
        fun startLocation() {}
        fun finishLocation() {}
        fun handleLocationSuccess(locationSuccess: MLocationSuccess) {}
        fun onLocationSuccess(latitude: Double, longitude: Double) {}
        fun handleLocationError(result: String) {}
    }
}
