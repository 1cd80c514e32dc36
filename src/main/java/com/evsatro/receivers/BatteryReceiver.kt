package com.evsatro.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.evsatro.application.RunFastApplication

/**
 * Registered for ACTION_BATTERY_CHANGED by the main screens: keeps the battery level, in percent,
 * in RunFastApplication.batteryLevel for the app's logs.
 */
class BatteryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BATTERY_CHANGED) return
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        if (level >= 0 && scale > 0) RunFastApplication.batteryLevel = "${level * 100 / scale}%"
    }
}
