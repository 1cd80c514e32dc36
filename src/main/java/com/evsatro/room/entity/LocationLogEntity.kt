package com.evsatro.room.entity

/**
 * One stored location log row: LocationLogManager.insert fills it from the map layer's result
 * (time, position, provider, or the error) before it is saved.
 */
class LocationLogEntity(
    var time: Long = 0L,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var provider: String = "",
    var errorInfo: String = ""
)
