package com.evsatro.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Settings of the device rather than the session (e.g. that the agreement was accepted): a
 * preferences file of its own, which logout does not clear.
 */
object DeviceConfigUtil {
    private const val FILE_NAME = "device_config"
    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sp.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }
}
