package com.evsatro.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, as static fields and as getters (both forms are read).
 */
public class DisplayUtils {
    public static int screenWidth;
    public static int screenHeight;

    static {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }
}
