package com.example.core_map.entity

/** interval in ms; distanceFilter in metres. */
class MLocationClientOption(
    val interval: Long = 1000,
    val distanceFilter: Float = 0f,
    val isSetReported: Boolean = false,
)

class MLocationSuccess(val latLng: MLatLng)

/** One location attempt, for the location log: errorInfo is empty when a fix was got. */
data class MDBLocationLogEntity(
    val time: Long,
    val latitude: Double,
    val longitude: Double,
    val provider: String,
    val errorInfo: String = "",
)
