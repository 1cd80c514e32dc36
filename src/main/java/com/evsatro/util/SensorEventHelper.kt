package com.evsatro.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.example.core_map.view.KeloopMapView

/**
 * Turns the map marker markerFlag to the compass heading while registered.
 */
class SensorEventHelper(context: Context, private val mapView: KeloopMapView, private val markerFlag: String) :
    SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val rotation = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    private var lastAngle = Float.NaN

    fun registerSensorListener() {
        rotation?.let { sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
    }

    fun unRegisterSensorListener() {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val matrix = FloatArray(9)
        SensorManager.getRotationMatrixFromVector(matrix, event.values)
        val orientation = FloatArray(3)
        SensorManager.getOrientation(matrix, orientation)
        val angle = ((Math.toDegrees(orientation[0].toDouble()) + 360) % 360).toFloat()
        // Small changes are ignored so the marker does not shiver.
        if (!lastAngle.isNaN() && Math.abs(angle - lastAngle) < 3f) return
        lastAngle = angle
        if (!mapView.markerIsNull(markerFlag)) mapView.setMarkerRotateAngle(markerFlag, 360 - angle)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
