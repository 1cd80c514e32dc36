/*
 * Fetches the device location as a "longitude,latitude" string, stores it in the shared tag and
 * passes it to callbacks. A single instance creates a new location service on each getTag call and
 * holds it only weakly, and destroy tears down whichever service was created last. The second
 * overload shows a permission notice and requests fine and coarse location. It then reuses the
 * global coordinates if they were recorded within 2 seconds and are both non-zero, and otherwise
 * starts a fresh location request with start/finish hooks and a toast on error.
 */
package com.evsatro.util

import android.content.Context
import com.example.core_map.entity.MLocationSuccess
import com.example.core_map.factroy.KeloopMapFactory
import com.example.core_map.interfaces.MapLocationService
import com.evsatro.application.RunFastApplication
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.pop.PermissionNotifyPop
import com.evsatro.pop.PermissionNotifyType
import com.yanzhenjie.permission.AndPermission
import java.lang.ref.WeakReference

class AMapTagUtil private constructor() {
    /**
     * Each getTag call replaces this, so only the latest service can be reached by destroy.
     */
    private var mapLocationServiceWrf: WeakReference<MapLocationService>? = null
    companion object {
        /**
         * Last formatted result shared by all callers; empty until a location succeeds.
         */
        var tag = ""
        @JvmField
        val instance = AMapTagUtil()
    }

    /**
     * No permission check here, and the error callback always receives an empty string instead of
     * the failure text.
     */
    fun getTag(
        success: (String) -> Unit = {},
        error: (String) -> Unit = {},
    ) {
        // The weak reference is dereferenced at once, so this only returns silently, with no
        // callback, when the context is null.
        val context = WeakReference(RunFastApplication.instance.applicationContext).get() ?: return
        mapLocationServiceWrf = WeakReference(KeloopMapFactory.createMapLocationService(context))
        val mapLocationService = mapLocationServiceWrf?.get() ?: return
        mapLocationService.startLocation(object : MapLocationService.OnLocationProcessListener {
            override fun handleLocationSuccess(locationSuccess: MLocationSuccess) {
                tag = "${locationSuccess.latLng.longitude},${locationSuccess.latLng.latitude}"
                success(tag)
            }

            override fun handleLocationError(result: String) {
                error("")
            }
        })
    }

    fun getTag(
        start: (() -> Unit)? = {},
        finish: (() -> Unit)? = {},
        callback: (String) -> Unit = {},
        errorCallback: (String) -> Unit = {}
    ) {
        val context = WeakReference(RunFastApplication.instance.applicationContext).get() ?: return
        mapLocationServiceWrf = WeakReference(KeloopMapFactory.createMapLocationService(context))
        val mapLocationService = mapLocationServiceWrf?.get() ?: return
        // Without a current activity this returns before any callback runs.
        val activity = WeakReference(RunFastApplication.currentActivity).get() ?: return
        // The notice is dismissed on both the granted and denied paths.
        PermissionNotifyPop.show(activity, PermissionNotifyType.LOCATION)
        AndPermission.with(activity)
            .runtime()
            .permission(
                arrayOf(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
                )
            )
            .onGranted {
                PermissionNotifyPop.dismiss()
                // Times are compared in seconds, so a record at 1000 is reused at 1001 (difference
                // 1) but not at 1002 (difference 2).
                val currentTime: Long = System.currentTimeMillis() / 1000
                if(currentTime - GlobalVariables.recordLatitudeAndLongitudeTime < 2 &&
                    (GlobalVariables.longitude.compareTo(0) != 0) && (GlobalVariables.latitude.compareTo(0) != 0)) {
                    tag = "${GlobalVariables.longitude},${GlobalVariables.latitude}"
                    callback(tag)
                } else {
                    mapLocationService.startLocation(object:MapLocationService.OnLocationProcessListener{
                        // start and finish are nullable, and passing null skips that hook.
                        override fun startLocation() {
                            start?.invoke()
                        }
                        override fun finishLocation() {
                            finish?.invoke()
                        }
                        override fun handleLocationSuccess(locationSuccess: MLocationSuccess) {
                            tag = "${locationSuccess.latLng.longitude},${locationSuccess.latLng.latitude}"
                            callback(tag)
                        }
                        override fun handleLocationError(result: String) {
                            errorCallback("")
                            // The toast is skipped only for that exact message when the
                            // permissions in Global.localPermissions are already held;
                            // errorCallback still runs first.
                            if(result == "请检查定位权限" && AndPermission.hasPermissions(activity, Global.localPermissions)) {
                                return
                            }
                            CommonUtils.toast("定位失败："+result)
                        }
                    })
                }
            }
            .onDenied{
                // Denial shows a guide and invokes none of the callbacks.
                PermissionNotifyPop.dismiss()
                PermissionDetailGuide.showGuide("定位", activity)
            }
            .start()
    }


    /**
     * Calls onDestroy on the latest service if it is still reachable, then drops the reference, so
     * a second call does nothing.
     */
    fun destroy() {
        if(mapLocationServiceWrf?.get() != null) {
            mapLocationServiceWrf?.get()?.onDestroy()
        }
        mapLocationServiceWrf?.clear()
        mapLocationServiceWrf = null
    }
}
