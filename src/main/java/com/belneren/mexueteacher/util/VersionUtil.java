package com.belneren.mexueteacher.util;

import android.content.Context;

/**
 * The app's versionName, and the order of two version numbers.
 */
public class VersionUtil {

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    /**
     * Compares dotted version numbers part by part as numbers, a missing part counting as 0:
     * "3.10.0" is after "3.9.0". A part that is not a number throws NumberFormatException.
     */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
