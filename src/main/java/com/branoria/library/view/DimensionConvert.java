/*
 * Converts between dp and pixels using the system display density.
 */
package com.branoria.library.view;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DimensionConvert {

    public static float dpToPixel(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // densityDpi / 160 is the scale, so at 480 dpi 10 dp becomes 30 px.
        return (dp * (displayMetrics.densityDpi / 160f));
    }

    public static float pixelsToDp(float px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (px / (displayMetrics.densityDpi / 160f));
    }

}
