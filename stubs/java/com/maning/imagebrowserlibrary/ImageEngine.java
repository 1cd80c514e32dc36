// Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary), which no registry serves: loads
// one image into the browser's ImageView (the app supplies it, e.g. with Glide). progressView
// may be null.
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView, View progressView);
}
