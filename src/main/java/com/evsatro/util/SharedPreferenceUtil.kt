/*
 * Wraps one private SharedPreferences file in static-style getters and setters. init must run
 * before any other call, because both lateinit fields are set only there. Every write goes through
 * the single Editor created in init. Most writes use apply, which persists asynchronously;
 * putStringCommit uses commit, which writes synchronously and returns whether it succeeded. logout
 * reads the values it keeps, clears the whole file, then writes those values back.
 */
package com.evsatro.util

import android.content.Context
import android.content.SharedPreferences
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import kotlin.jvm.JvmStatic

object SharedPreferenceUtil {
    /**
     * 获取保存在手机里面的名称
     */
    private const val FILE_NAME = "runfastpeisong"
    /**
     * Set only by init; any get before init throws UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * One editor is shared by every put, remove and clear rather than a new one per call.
     */
    private lateinit var editor: SharedPreferences.Editor


    /**
     * Calling init again replaces both the preferences handle and the shared editor.
     */
    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
    }


    /**
     * 存储String类型的数据
     */
    @JvmStatic
    fun putString(key: String, value: String) {
        editor.putString(key, value).apply()
    }

    /**
     * 存储String类型的数据
     */
    @JvmStatic
    fun putStringCommit(key: String, value: String) : Boolean {
        return editor.putString(key, value).commit()
    }

    /**
     * 获取String类型的数据
     */
    @JvmStatic
    fun getString(key: String): String {
        // A missing key yields "" here, unlike the overload below, which returns whatever default
        // is passed, including null.
        return sharedPreferences.getString(key, "") ?: ""
    }
    @JvmStatic
    fun getString(key: String, defaultValue: String?): String? {
        return sharedPreferences.getString(key, defaultValue)
    }
    /**
     * 存储Boolean类型的数据
     */
    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    /**
     * 获取Boolean类型的数据
     */
    @JvmStatic
    fun getBoolean(key: String): Boolean {
        // A missing key reads as true here, not false.
        return sharedPreferences.getBoolean(key, true)
    }
    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    @JvmStatic
    fun putLong(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    @JvmStatic
    fun getLong(key: String): Long {
        // A missing key reads as 0.
        return sharedPreferences.getLong(key, 0)
    }

    /**
     * 存储Int类型的数据
     */
    @JvmStatic
    fun putInt(key: String, value: Int) {
        editor.putInt(key, value).apply()
    }

    /**
     * 获取Int类型的数据
     */
    @JvmStatic
    fun getInt(key: String, defValue: Int): Int {
        return sharedPreferences.getInt(key, defValue)
    }

    /**
     * 存储Set<String>类型的数据
     */
    @JvmStatic
    fun putStringSet(key: String, set: Set<String>) {
        editor.putStringSet(key, set).apply()
    }

    /**
     * 获取Set<String>类型的数据
     */
    @JvmStatic
    fun getStringSet(key: String): Set<String> {
        // A missing key yields an empty set instead of null.
        return sharedPreferences.getStringSet(key, setOf()) ?: setOf()
    }
    /**
     * 删除一条
     */
    @JvmStatic
    fun clearValue(key: String) {
        editor.remove(key).apply()
    }
    /**
     * 清除缓存
     */
    @JvmStatic
    fun clear() {
        // Removes every key in the file, including the ones logout restores afterwards.
        editor.clear().apply()
    }

    /**
     * 退出登陆,清除保存在本地的数据,保留部分设置
     */
    @JvmStatic
    fun logout() {
        val user = GlobalVariables.user
        // Reads 0 when the key is absent; only a value above 0 is written back after the clear.
        var showNotice = this.getLong("isShowNoticePop")
        var tel = user?.tel
        // The flag is stored under the user's phone number as its key; with no user or no number
        // it is neither read nor restored.
        val moreNotice = if (tel != null) SharedPreferenceUtil.getBoolean(tel, true) else true

        val cameraPermission = getBoolean("camera_permission", false)
        val locationPermission = getBoolean("location_permission", false)
        val storagePermission = getBoolean("storage_permission", false)
        val cameraStoragePermission = getBoolean("camera_storage_permission", false)

        // These values are read into locals first because clear() wipes them.
        val order = SharedPreferenceUtil.getString("item_order", null)
        var greyly = SharedPreferenceUtil.getString("CanaryKeloopApp", "")
        clear()
        if (tel != null) {
            putBoolean(tel, moreNotice)
        }
        // A null or empty value is skipped, so that key stays removed.
        saveGreyLevelFlg(greyly)
        // These two keys are set to fixed values after every logout, whatever they held before.
        putBoolean("isone", false)
        putBoolean("havesetphone", true)
        if (order != null) {
            putString("item_order", order)
        }
        putBoolean("camera_permission", cameraPermission)
        putBoolean("location_permission", locationPermission)
        putBoolean("storage_permission", storagePermission)
        putBoolean("camera_storage_permission", cameraStoragePermission)
        // Example: if the value was absent or 0, the key stays removed; if it was 5, 5 is written
        // back.
        if (showNotice > 0){
            putLong("isShowNoticePop", showNotice)
        }
    }

    @JvmStatic
    fun saveGreyLevelFlg(value: String?) {
        // Null or "" writes nothing and leaves any stored value in place.
        if (!value.isNullOrEmpty()) {
            SharedPreferenceUtil.putString("CanaryKeloopApp", value)
        }
    }
}
