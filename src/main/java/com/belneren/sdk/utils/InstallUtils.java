package com.belneren.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether another app is installed.
 */
public class InstallUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
