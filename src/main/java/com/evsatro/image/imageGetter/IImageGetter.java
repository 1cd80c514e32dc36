package com.evsatro.image.imageGetter;

import android.content.Context;

/**
 * A source of images (camera, album) that hands the chosen local paths to an IGetImage.
 */
public interface IImageGetter {
    void getImage(IGetImage iGetImage);

    void getImage(int count, IGetImage iGetImage);

    IImageGetter setContext(Context context);
}
