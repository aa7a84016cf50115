package com.belneren.mexueteacher.util;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Whether the device is on Wi-Fi.
 */
public class NetworkUtils {

    public static boolean isWifi(Context context) {
        return NetworkUtil.getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }
}
