/*
 * Both methods read pixel sizes from the DisplayMetrics of the context's resources at the time of
 * the call. getWidth gives the same value as the first entry of getWH.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels.
 */
public class PreenScreen {

    /** {width, height}. */
    public static int[] getWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
