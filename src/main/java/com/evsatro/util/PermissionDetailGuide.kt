/*
 * Two settings prompts: one names a refused permission and opens this app's detail page in system
 * settings, the other opens the system location settings. Both return without a dialog when the
 * activity is finishing, and 取消 only dismisses.
 */
package com.evsatro.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog

/**
 * After a refused permission: tells which one is needed and offers the app's settings page (or
 * the location settings for the location service).
 */
object PermissionDetailGuide {
    /**
     * name is inserted into the message as given, so it should be the permission's display name.
     */
    @JvmStatic
    fun showGuide(name: String, activity: Activity) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle("权限申请")
            .setMessage("请在设置中开启${name}权限，以便正常使用该功能")
            .setPositiveButton("去设置") { dialog, _ ->
                dialog.dismiss()
                // The package: URI opens the detail page of this app rather than the list of apps.
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${activity.packageName}"))
                )
            }
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    @JvmStatic
    fun showLocationGuide(activity: Activity) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle("定位服务未开启")
            .setMessage("请在系统设置中开启定位服务，以便获取您的位置")
            .setPositiveButton("去设置") { dialog, _ ->
                dialog.dismiss()
                // This opens the device-wide location switch; the app's own location permission
                // belongs to showGuide.
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
