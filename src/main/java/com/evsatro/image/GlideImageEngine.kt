package com.evsatro.image

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.maning.imagebrowserlibrary.ImageEngine

/**
 * The image browser's loader: Glide, with the progress view hidden once the load is started.
 */
class GlideImageEngine : ImageEngine {
    override fun loadImage(context: Context, url: String?, imageView: ImageView, progressView: View?) {
        Glide.with(context).load(url).into(imageView)
        progressView?.visibility = View.GONE
    }
}
