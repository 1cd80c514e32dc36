package com.example.core_map.util

import android.location.Location
import com.example.core_map.entity.MLatLng
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.math.tan

object KeloopMapUtils {
    private const val EARTH_RADIUS = 6371008.8

    /** Whether [point] is within [tolerance] metres of the line through [line]'s points. */
    fun isLocationNearPolyline(point: MLatLng, line: List<MLatLng>, tolerance: Double = 10.0): Boolean {
        if (line.isEmpty()) return false
        // Metres east and north of point, on a plane tangent at point.
        val xy = line.map { toLocalMetres(point, it) }
        if (xy.size == 1) return hypot(xy[0].first, xy[0].second) <= tolerance
        return xy.zipWithNext().any { (a, b) -> distanceToSegment(a, b) <= tolerance }
    }

    /**
     * The middle of an arc from [start] to [end]: off the chord's middle, to its left, so that
     * the line from it to [end] turns [angle] degrees from the chord.
     */
    fun calculateArcMidCoordinate(start: MLatLng, end: MLatLng, angle: Double): MLatLng {
        val (ex, ey) = toLocalMetres(start, end)
        val offset = tan(Math.toRadians(angle))
        // Chord middle plus the chord's left normal (-ey, ex) scaled by half the chord and tan.
        val mx = ex / 2 - ey / 2 * offset
        val my = ey / 2 + ex / 2 * offset
        return fromLocalMetres(start, mx, my)
    }

    /** Metres between the two points. */
    fun calculateLineDistance(start: MLatLng, end: MLatLng): Float {
        val result = FloatArray(1)
        Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, result)
        return result[0]
    }

    /** Degrees clockwise from north, 0 until 360, of the way from [from] to [to]. */
    fun calculateBearing(from: MLatLng, to: MLatLng): Double {
        val lat1 = Math.toRadians(from.latitude)
        val lat2 = Math.toRadians(to.latitude)
        val dLng = Math.toRadians(to.longitude - from.longitude)
        val y = sin(dLng) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLng)
        return (Math.toDegrees(atan2(y, x)) + 360) % 360
    }

    private fun toLocalMetres(origin: MLatLng, p: MLatLng): Pair<Double, Double> {
        val x = Math.toRadians(p.longitude - origin.longitude) * cos(Math.toRadians(origin.latitude))
        val y = Math.toRadians(p.latitude - origin.latitude)
        return Pair(x * EARTH_RADIUS, y * EARTH_RADIUS)
    }

    private fun fromLocalMetres(origin: MLatLng, x: Double, y: Double): MLatLng = MLatLng(
        origin.latitude + Math.toDegrees(y / EARTH_RADIUS),
        origin.longitude + Math.toDegrees(x / EARTH_RADIUS / cos(Math.toRadians(origin.latitude))),
    )

    /** Distance from the origin to the segment a-b. */
    private fun distanceToSegment(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val dx = b.first - a.first
        val dy = b.second - a.second
        val len2 = dx * dx + dy * dy
        val t = if (len2 == 0.0) 0.0 else (-(a.first * dx + a.second * dy) / len2).coerceIn(0.0, 1.0)
        return hypot(a.first + t * dx, a.second + t * dy)
    }
}
