/*
 * Builds a plain Dialog whose only content is an ImageView loaded from the url argument. The
 * window background is transparent, so only the image shows.
 */
package com.evsatro.center.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.example.runfastpeisong.R
import com.evsatro.image.ImageLoader

/**
 * An image shown alone over the screen; a tap closes it.
 */
class BigImageDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val image = ImageView(requireContext()).apply {
            adjustViewBounds = true
            setOnClickListener { dismiss() }
        }
        // The loading drawable shows until the image arrives. The url can be null, since
        // newInstance accepts null.
        ImageLoader.loadImageFromHttp(requireContext(), arguments?.getString(URL), R.drawable.ic_loading, image)
        return Dialog(requireContext()).apply {
            // The image fills the width and takes its height from its content; adjustViewBounds
            // keeps the image's aspect ratio.
            setContentView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        private const val URL = "url"

        fun newInstance(url: String?) = BigImageDialogFragment().apply {
            arguments = Bundle().apply { putString(URL, url) }
        }
    }
}
