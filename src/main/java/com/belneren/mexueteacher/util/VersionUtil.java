package com.belneren.mexueteacher.util;

import android.content.Context;

/**
 * The app's versionName.
 */
public class VersionUtil {

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }
}
