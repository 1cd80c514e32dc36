package com.evsatro.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

/**
 * Photo-proof images kept per order, in a JSON file in the app's files folder
 * ({ order_id: [ImgCacheData] }), so that photos survive until the order is delivered.
 */
object ImgCacheUtil {
    private const val CERT_FILE = "order.json"
    /** Entries older than this are dropped by autoClearData. */
    private const val KEEP_MS = 3L * 24 * 60 * 60 * 1000

    @JvmField
    val gson = Gson()

    private fun file(name: String) = File(CommonUtils.getContext().filesDir, name)

    private fun read(name: String): MutableMap<String, ArrayList<ImgCacheData>> {
        val f = file(name)
        if (!f.exists()) return mutableMapOf()
        return try {
            val type = object : TypeToken<MutableMap<String, ArrayList<ImgCacheData>>>() {}.type
            gson.fromJson<MutableMap<String, ArrayList<ImgCacheData>>>(f.readText(), type) ?: mutableMapOf()
        } catch (e: Exception) {
            mutableMapOf()
        }
    }

    private fun write(name: String, map: Map<String, ArrayList<ImgCacheData>>) {
        file(name).writeText(gson.toJson(map))
    }

    @Synchronized
    fun getCertImgCacheById(orderId: String, fileName: String): ArrayList<ImgCacheData> =
        read(fileName)[orderId] ?: ArrayList()

    @Synchronized
    fun setCertImgCache(list: ArrayList<ImgCacheData>, orderId: String) {
        val map = read(CERT_FILE)
        map[orderId] = list
        write(CERT_FILE, map)
    }

    @Synchronized
    fun removeCacheById(orderId: String, fileName: String) {
        val map = read(fileName)
        if (map.remove(orderId) != null) write(fileName, map)
    }

    /**
     * Drops the entries taken more than three days ago, and orders left with none.
     */
    @Synchronized
    fun autoClearData() {
        val map = read(CERT_FILE)
        if (map.isEmpty()) return
        val limit = System.currentTimeMillis() - KEEP_MS
        map.values.forEach { list -> list.removeAll { it.time < limit } }
        write(CERT_FILE, map.filterValues { it.isNotEmpty() })
    }

    /**
     * Empties the app's cache folder (image cache and the like), keeping its camera folder, where
     * PictureSelectUtils saves the taken photos.
     */
    @Synchronized
    fun clearCache() {
        CommonUtils.getContext().cacheDir.listFiles()?.forEach { if (it.name != "camera") it.deleteRecursively() }
    }
}
