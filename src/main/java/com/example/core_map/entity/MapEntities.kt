package com.example.core_map.entity

import android.graphics.Bitmap
import android.graphics.Color

data class MLatLng(val latitude: Double, val longitude: Double)

class MCameraPosition(val target: MLatLng, val zoom: Float, val tilt: Float, val bearing: Float)

class MMapOptions {
    var cameraPosition: MCameraPosition? = null
}

/** The camera's new centre and zoom; callers name them cameraPosition and currentZoom. */
class MNewCameraPosition(cameraPosition: MLatLng = MLatLng(0.0, 0.0), currentZoom: Float = 16f) {
    var latLng: MLatLng = cameraPosition
    var zoom: Float = currentZoom
}

/** Points to fit in the view, with paddings in pixels. */
class MLatLngBoundsRect(
    val locationPoints: List<MLatLng>,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
)

class MMarkerOptions(var position: MLatLng? = null, var bitmap: Bitmap? = null) {
    /** A drawable resource, used when no bitmap is given. */
    var icon: Int = 0
    var title: String = ""
    var rotateAngle: Float = 0f
    var isFlat: Boolean = false
    var zIndex: Int = 0
}

/** A marker on the map, as KeloopMapView hands it to an OnMarkerClickListener. */
class MMarker(
    val title: String,
    var position: MLatLng,
    var rotateAngle: Float,
    val bitmap: Bitmap?,
    val zIndex: Int,
)

class MPolylineOptions {
    val points: MutableList<MLatLng> = mutableListOf()
    var color: Int = Color.BLUE
    var width: Float = 10f
    var isArrow: Boolean = false
    /** Gap between arrows, in dp. */
    var arrowSpacing: Int = 40
    var arrowIcon: Int = 0
}

/** An arc from startPoint through passedPoint to endPoint. */
class MArcOptions {
    var startPoint: MLatLng? = null
    var passedPoint: MLatLng? = null
    var endPoint: MLatLng? = null
    var strokeWidth: Float = 5f
    var color: Int = Color.BLUE
}

object MLocationStyle {
    /** Locate once. */
    const val LOCATION_TYPE_SHOW = 0
}

class MLocationStyleOption {
    var showMyLocation: Boolean = true
    var locationType: Int = MLocationStyle.LOCATION_TYPE_SHOW
}
