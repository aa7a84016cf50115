package com.belneren.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size helpers of the sdk screens.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        return ConvertUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The screen as the server's imgResolution parameter names it: width x height in pixels,
     * e.g. "720x1280".
     */
    public static String getScreenType(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }
}
