// Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary): told of a tap on an image.
package com.maning.imagebrowserlibrary.listeners;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

public interface OnClickListener {
    void click(FragmentActivity activity, ImageView view, int position, String url);
}
