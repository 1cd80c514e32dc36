/*
 * Launches the system camera's preview capture through the ActivityResultRegistry of the
 * ComponentActivity found behind the context, then saves the returned Bitmap as a JPEG in the
 * cache's camera folder. Each call registers its own launcher under a fresh key and unregisters it
 * when the result arrives.
 */
package com.evsatro.util

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import java.io.FileOutputStream

/**
 * Takes one photo with the system camera and hands back the path of the saved JPEG, or "" when
 * no photo was taken.
 */
object PictureSelectUtils {
    /**
     * Counter that gives each registration a distinct key, so overlapping calls never share a
     * launcher.
     */
    private var seq = 0

    fun openCameraCompress(context: Context, compress: Boolean, callback: (String) -> Unit) {
        val activity = findActivity(context)
        if (activity == null) {
            // A context with no ComponentActivity behind it gets "" at once, as for a cancelled
            // capture.
            callback("")
            return
        }
        val key = "PictureSelectUtils.camera.${seq++}"
        var launcher: androidx.activity.result.ActivityResultLauncher<Void?>? = null
        // Registering on the registry directly, not with registerForActivityResult, allows this
        // call after the activity has started.
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.TakePicturePreview()) { bitmap ->
            launcher?.unregister()
            // Quality 70 when compress is set, else 100; a null bitmap means no photo was taken.
            callback(if (bitmap == null) "" else save(context, bitmap, if (compress) 70 else 100))
        }
        launcher.launch(null)
    }

    private fun save(context: Context, bitmap: Bitmap, quality: Int): String {
        return try {
            val dir = File(context.cacheDir, "camera").apply { mkdirs() }
            // The name comes from the current time in ms.
            val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun findActivity(context: Context): ComponentActivity? {
        var c: Context? = context
        // Walks the ContextWrapper chain, e.g. a theme wrapper around the activity, until it
        // reaches the activity or a base context that is no wrapper.
        while (c is ContextWrapper) {
            if (c is ComponentActivity) return c
            c = c.baseContext
        }
        return null
    }
}
