package com.evsatro.image

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File

object Base64BitmapUtil {
    /**
     * The file's bytes in Base64 (no line breaks); "" when the file cannot be read.
     */
    @JvmStatic
    fun imageToBase64(path: String?): String = try {
        Base64.encodeToString(File(path ?: "").readBytes(), Base64.NO_WRAP)
    } catch (e: Exception) {
        ""
    }

    /**
     * The bitmap as a JPEG in Base64 (no line breaks).
     */
    @JvmStatic
    fun bitmapToBase64(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
