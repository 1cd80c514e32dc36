// Stand-in for DeviceLibray (com.zy.devicelibrary): a device id, made once at random and kept in
// SharedPreferences, so it stays the same on this install.
package com.zy.devicelibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zy.devicelibrary.UtilsApp;

import java.util.UUID;

public class OtherUtils {
    public static synchronized String getDeviceid() {
        SharedPreferences sp = UtilsApp.getApp().getSharedPreferences("device_library", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
