package com.evsatro.room

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.evsatro.room.entity.LocationLogEntity
import com.evsatro.util.CommonUtils
import com.example.core_map.entity.MDBLocationLogEntity
import com.yanzhenjie.permission.AndPermission

/**
 * The location log of the background location service, kept in a SQLite table, and the checks
 * and requests for the location permissions and the location service.
 */
object LocationLogManager {
    private const val TABLE = "location_log"

    private class DbHelper(context: Context) : SQLiteOpenHelper(context, "location_log.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, " +
                    "latitude REAL, longitude REAL, provider TEXT, error_info TEXT)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    private var helper: DbHelper? = null

    private fun db(): SQLiteDatabase =
        (helper ?: DbHelper(CommonUtils.getContext()).also { helper = it }).writableDatabase

    /**
     * Fills entity from the map layer's log result and stores it as one row.
     */
    @Synchronized
    fun insert(entity: LocationLogEntity, result: MDBLocationLogEntity) {
        entity.time = result.time
        entity.latitude = result.latitude
        entity.longitude = result.longitude
        entity.provider = result.provider
        entity.errorInfo = result.errorInfo
        val values = ContentValues().apply {
            put("time", entity.time)
            put("latitude", entity.latitude)
            put("longitude", entity.longitude)
            put("provider", entity.provider)
            put("error_info", entity.errorInfo)
        }
        db().insert(TABLE, null, values)
    }

    /**
     * The stored log, oldest first: one "time,latitude,longitude,provider,error_info" line a row.
     */
    @Synchronized
    fun exportLog(): String =
        db().rawQuery("SELECT time, latitude, longitude, provider, error_info FROM $TABLE ORDER BY id", null).use { c ->
            buildString {
                while (c.moveToNext()) append((0 until c.columnCount).joinToString(",") { c.getString(it) ?: "" }).append('\n')
            }
        }

    private fun permissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_BACKGROUND_LOCATION"
        ) else arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")

    private fun gpsOpen(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * True when the GPS is on and the location permissions, background location included, are
     * granted.
     */
    fun checkOpenGPSAndLocationPermission(context: Context): Boolean =
        gpsOpen(context) && permissions().all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Opens the location settings when the GPS is off; otherwise asks for the location
     * permissions. callback runs once the request is answered.
     */
    fun requestLocationGPSPermission(activity: Activity, callback: () -> Unit) {
        if (!gpsOpen(activity)) {
            CommonUtils.toast("请开启GPS定位服务")
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            return
        }
        AndPermission.with(activity)
            .runtime()
            .permission(permissions())
            .onGranted { callback() }
            .onDenied { callback() }
            .start()
    }
}
