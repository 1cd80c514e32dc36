/*
 * Opens the MNImageBrowser full-screen viewer over a list of image strings, loading them through
 * GlideImageEngine and held in portrait.
 */
package com.evsatro.util

import android.content.Context
import android.view.View
import com.evsatro.image.GlideImageEngine
import com.maning.imagebrowserlibrary.MNImageBrowser
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig

object PicUtils {
    /**
     * Opens the image browser on the list at position; a tap closes it.
     */
    @JvmStatic
    fun openImageBrowser(context: Context, list: ArrayList<String>, view: View, position: Int) {
        // An empty list opens nothing; position should lie within list.
        if (list.isEmpty()) return
        MNImageBrowser.with(context)
            .setCurrentPosition(position)
            .setImageEngine(GlideImageEngine())
            .setImageList(list)
            .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
            .setOnClickListener { _, _, _, _ -> MNImageBrowser.finishImageBrowser() }
            .show(view)
    }
}
