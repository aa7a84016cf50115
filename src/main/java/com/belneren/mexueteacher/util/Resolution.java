/*
 * Returns the display's current width in pixels, read from the context's display metrics.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;

/**
 * Screen width in pixels.
 */
public class Resolution {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
