/*
 * Runs a started, unbound Android service that gets a MapLocationService from KeloopMapFactory and
 * sends continuous location fixes to global state and an HTTP upload. Both onCreate and
 * onStartCommand call checkLocationStart, which creates the location service and the notification
 * only if they are missing. onStartCommand then restarts continuous location and calls
 * startForeground only under the Tencent map with a non-zero activity count. Each fix updates the
 * GlobalVariables coordinates and timestamp and, for AMAP or TENCENT, is posted, with the outcome
 * of each post carried into the next through networkOffline. onDestroy stops updates, removes the
 * foreground notification and clears the cached objects so a later onCreate rebuilds them.
 */
package com.evsatro.services

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.IBinder

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSONObject
import com.example.core_map.config.KeloopMapConfig
import com.example.core_map.config.KeloopMapType
import com.example.core_map.entity.MDBLocationLogEntity
import com.example.core_map.entity.MLatLng
import com.example.core_map.entity.MLocationClientOption
import com.example.core_map.factroy.KeloopMapFactory
import com.example.core_map.interfaces.MapLocationService
import com.evsatro.application.RunFastApplication
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.room.LocationLogManager
import com.evsatro.room.entity.LocationLogEntity
import com.evsatro.util.AliLogSaveUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.checkMapInit
import com.evsatro.util.stringResources
import com.evsatro.util.yyyymmddhhmmssFormat
import com.zhy.http.okhttp.OkHttpUtils

import java.util.Date

import okhttp3.Call

import org.litepal.R

/*****************************************************************
 * 这里用来处理定位服务  可以用高德  也可以用腾讯定位
*****************************************************************/
class BackgroundLocationService : Service() {
    /**
     * Fetched only inside buildNotification on API 26 and later, and reset to null in onDestroy.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * The same entity instance is passed with every result to LocationLogManager.insert from
     * handleLocationFinish.
     */
    private val logEntity = LocationLogEntity()
    private var mapLocationService: MapLocationService? = null
    /**
     * Used only as the visible channel name; the channel id is the package name.
     */
    private val NOTIFICATION_CHANNEL_NAME = "BackgroundLocation"
    private var notification: Notification? = null
    /**
     * Keeps buildNotification from registering the channel more than once per service instance;
     * onDestroy does not reset it.
     */
    var isCreateChannel = false
    /**
     * A 0 or 1 flag sent as network_offline with each upload: a failed request sets it to 1 and a
     * successful one sets it back to 0, so each post reports how the previous one ended.
     */
    private var networkOffline = 0
    /**
     * Taken from the application singleton when the service is constructed, so permission checks,
     * factory calls and notifications here use the application context.
     */
    private val applicationContext: Context = RunFastApplication.instance.applicationContext
    /**
     * One options object is reused by every startContinuousLocation call.
     */
    private val locationClientOption =MLocationClientOption()
    override fun onCreate() {
        super.onCreate()
        // Creates the location service and the notification before the first onStartCommand can
        // use them.
        checkLocationStart()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Logged before checkLocationStart runs, so it shows whether the location service existed
        // before this start command.
        AliLogSaveUtil.saveLog("定位服务是否初始化  "+(mapLocationService != null)+", "+KeloopMapConfig.mapType)
        checkLocationStart();
        // startBackgroundLocation stops any running session first, so repeated start commands
        // restart location instead of registering more listeners.
        startBackgroundLocation();
        //在腾讯地图下，并且app开启状态下  才开启通知栏定位服务
        if(KeloopMapConfig.isTencentMap&&RunFastApplication.mActivityCount!=0) {
            try {
                // Uses the notification built by checkLocationStart; any exception here is only
                // logged, and the service goes on without foreground status.
                startForeground(2001, notification);
            }catch (e:Exception){
                AliLogSaveUtil.saveLog("通知栏异常")
            }
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated until a new start
        // intent arrives.
        return START_NOT_STICKY
    }
    //检查定位服务和通知是否已创建  若没有  就创建
    fun checkLocationStart() {
        checkMapInit(applicationContext);
        if(null == mapLocationService){
            mapLocationService = KeloopMapFactory.createMapLocationService(applicationContext)
        }
        if(null == notification){
            notification = buildNotification()
        }
    }

    fun startBackgroundLocation() {
        // Stops the previous listener before a new one is registered.
        stopBackgroundLocation()
        mapLocationService?.startContinuousLocation(locationClientOption, object :
            MapLocationService.OnLocationChangedListener {
            override fun handleLocationResult(latLng: MLatLng, bearing: Float) {
                GlobalVariables.longitude = latLng.longitude
                GlobalVariables.latitude = latLng.latitude
                // Stored in whole seconds, for example 1234567 ms becomes 1234 s.
                GlobalVariables.recordLatitudeAndLongitudeTime =
                    System.currentTimeMillis() / 1000
                // Only AMAP and TENCENT fixes are uploaded; under any other map type the fix only
                // updates the globals.
                when (KeloopMapConfig.mapType) {
                    KeloopMapType.AMAP -> uploadTag(latLng)
                    KeloopMapType.TENCENT -> uploadTag(latLng)
                    else -> {}
                }
            }

            override fun handleLocationError(errorMsg: String) {
                when (KeloopMapConfig.mapType) {
                    // Logs both permission states with the error so a failure can be matched to a
                    // missing foreground or background grant.
                    KeloopMapType.AMAP -> AliLogSaveUtil.saveLog("高德 更新失败：普通:"+hasLocationPermission(applicationContext)+"，后台:"+hasBackgroundLocationPermission(applicationContext)+"，"+errorMsg)
                    KeloopMapType.TENCENT -> AliLogSaveUtil.saveLog("腾讯 更新失败：普通:"+hasLocationPermission(applicationContext)+"，后台:"+hasBackgroundLocationPermission(applicationContext)+"，"+errorMsg)
                    else -> {}
                }
            }

            override fun handleLocationFinish(result: MDBLocationLogEntity) {
                when (KeloopMapConfig.mapType) {
                    // Under any other map type the finished result is not stored.
                    KeloopMapType.AMAP -> LocationLogManager.insert(logEntity, result)
                    KeloopMapType.TENCENT -> LocationLogManager.insert(logEntity, result)
                    else -> {}
                }
            }
        }, notification)
    }

    fun stopBackgroundLocation() {
        // Does nothing when the location service was never created or was cleared in onDestroy.
        mapLocationService?.stopContinuousLocation()
    }

    private fun buildNotification(): Notification {
        val packageName: String
        val builder: Notification.Builder
        // Notification channels and the two-argument Builder exist only from API 26 (O); older
        // devices use the single-argument builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null == notificationManager) {
                notificationManager =
                    applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            }
            // The package name is the channel id, so the builder created below targets the channel
            // registered here.
            packageName = applicationContext.packageName
            if (!isCreateChannel) {
                val notificationChannel = NotificationChannel(
                    packageName,
                    NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.enableLights(true)
                notificationChannel.lightColor = Color.BLUE
                notificationChannel.setShowBadge(true)
                // The manager was assigned just above if it was null, so the assertion holds.
                notificationManager!!.createNotificationChannel(notificationChannel)
                isCreateChannel = true
            }
            builder = Notification.Builder(applicationContext, packageName)
        } else {
            builder = Notification.Builder(applicationContext)
        }
        builder.setSmallIcon(com.binioter.guideview.R.mipmap.ic_launcher)
            .setContentTitle(stringResources(R.string.app_name))
            .setContentText("正在运行中")
            .setWhen(System.currentTimeMillis())
        return builder.build()
    }


    /**
     * Posts the fix with headers, coordinates, device id and the offline flag; the result arrives
     * through the callbacks, which update networkOffline.
     */
    fun uploadTag(latLng: MLatLng) {
        OkHttpUtils.post().url(UrlConstants.UPLOAD_TAG)
            .headers(CommonUtils.getHeader())
            .addParams("longitude", latLng.longitude.toString())
            .addParams("latitude", latLng.latitude.toString())
            .addParams(
                "device_id",
                CommonUtils.getIMEIDeviceId(applicationContext)
            )
            .addParams("network_offline", networkOffline.toString())
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    // Makes the next upload report network_offline as 1.
                    networkOffline = 1
                    AliLogSaveUtil.saveLog("${if (KeloopMapConfig.isTencentMap) "腾讯" else "高德"} 接口更新失败 普通 "+hasLocationPermission(applicationContext)+"，后台 "+hasBackgroundLocationPermission(applicationContext)+'，'+latLng)
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    networkOffline = 0

                    AliLogSaveUtil.saveLog("${if (KeloopMapConfig.isTencentMap) "腾讯" else "高德"} 接口更新成功 普通 "+hasLocationPermission(applicationContext)+"，后台 "+hasBackgroundLocationPermission(applicationContext)+'，'+latLng)
                    // Records the local time of the last successful upload, formatted by
                    // yyyymmddhhmmssFormat.
                    GlobalVariables.lastUploadTagTime =
                        yyyymmddhhmmssFormat(Date())
                }
            })
    }
    /**
     * 判断是否有后台定位权限
     * 在Android 10及以上版本中，即使有了前台定位权限，还需单独申请后台定位权限。
     * Android 9.0及以下版本只需申请前台定位权限。
     */
    fun hasBackgroundLocationPermission(context: Context): Boolean {
        // Both branches require hasLocationPermission; only from Q onward is
        // ACCESS_BACKGROUND_LOCATION also checked.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //Android 10以下只需要前台定位权限
            hasLocationPermission(context)
        } else hasLocationPermission(context)
                && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        //Android 10及以上需要前台和后台定位权限
    }

    /**
     * 判断是否有前台定位权限
     */
    private fun hasLocationPermission(context: Context): Boolean {
        // Returns true if at least one of fine or coarse location is granted.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Binding is not supported, so clients can only start this service.
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops updates while the reference still exists; clearing it first would leave the
        // listener running with no handle to stop it.
        stopBackgroundLocation()
        // The STOP_FOREGROUND_REMOVE constant exists from API 24; older versions use the boolean
        // overload, which also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
        // Cleared so checkLocationStart builds them again if the service is created again.
        mapLocationService = null
        notificationManager = null
        notification = null
    }
}
