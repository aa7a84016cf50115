/*
 * Reads the active network through one helper, which gives null for a null context or a missing
 * service. getNetworkType maps no connection to -1. isNetworkAvailable and isNetworkConnected both
 * come down to whether that network is connected.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

    /**
     * -1 when there is no connected network, else the ConnectivityManager type of the active one
     * (TYPE_MOBILE 0, TYPE_WIFI 1, ...).
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // A network that exists but is not yet connected still counts as none and gives -1.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != -1;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }
}
