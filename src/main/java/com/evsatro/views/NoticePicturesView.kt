package com.evsatro.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.example.runfastpeisong.R
import com.evsatro.center.dialog.BigImageDialogFragment
import com.evsatro.image.ImageLoader
import com.evsatro.util.dp2px

/**
 * The pictures of a notice in a row; a tap shows one large. Blank entries are left out, and the
 * row is hidden when none is left.
 */
class NoticePicturesView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun renderView(list: List<String>) {
        removeAllViews()
        val urls = list.filter { it.isNotBlank() }
        visibility = if (urls.isEmpty()) GONE else VISIBLE
        urls.forEach { url ->
            addView(ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.loadImageFromHttp(context, url, R.drawable.ic_loading, this)
                setOnClickListener {
                    (context as? FragmentActivity)?.let { BigImageDialogFragment.newInstance(url).show(it.supportFragmentManager, "BigImageDialog") }
                }
            }, LayoutParams(dp2px(80), dp2px(80)).apply { marginEnd = dp2px(8) })
        }
    }
}
