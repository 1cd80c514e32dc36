package com.example.core_map.entity

/** Route modes; callers pass the ordinal as MRouteSearchParams.mode. */
enum class MRouteSearch { WalkDefault, RidingDefault, DrivingDefault }

class MRouteSearchParams(var start: MLatLng? = null, var end: MLatLng? = null, var mode: Int = 0)

/** A route: its points, the search's key, its ends and its length in metres. */
class MRouteSearchResult(
    val key: String,
    val pointline: MutableList<MLatLng>,
    val startPos: MLatLng,
    val targetPos: MLatLng,
    val distance: Float,
)

class MapSearchParameters {
    var apiKey: String? = null
}
