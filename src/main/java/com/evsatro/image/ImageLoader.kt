package com.evsatro.image

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

object ImageLoader {
    /**
     * Loads the image at url (an http address or a local path) with Glide, showing placeholder
     * meanwhile and when it fails.
     */
    @JvmStatic
    fun loadImageFromHttp(context: Context, url: String?, @DrawableRes placeholder: Int, imageView: ImageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }
}
