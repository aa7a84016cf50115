package com.belneren.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Network state of the device.
 */
public class NetUtils {

    public static final int NONE = -1;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /**
     * NONE (-1) without a connection, else WIFI (1) or MOBILE (2).
     */
    public static int getAPNType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }

    public static boolean isNetworkConnected(Context context) {
        return activeInfo(context) != null;
    }

    public static boolean isWifiConnected(Context context) {
        return getAPNType(context) == WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        return getAPNType(context) == MOBILE;
    }

    /**
     * Same values as getAPNType.
     */
    public static int getNetWorkState(Context context) {
        return getAPNType(context);
    }

    /**
     * The kind of connection: "wifi", "2g", "3g", "4g", or "" when there is none or the mobile
     * generation is not known.
     */
    public static String getNetworkType(Context context) {
        switch (getAPNType(context)) {
            case WIFI:
                return "wifi";
            case MOBILE:
                return mobileGeneration(context);
            default:
                return "";
        }
    }

    @SuppressWarnings("deprecation")
    private static String mobileGeneration(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "";
        }
    }

    /**
     * Name of the SIM's operator, "" without one.
     */
    public static String getSimOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /**
     * Signal strength in dBm: the Wi-Fi RSSI on Wi-Fi, else the given mobile signal.
     */
    public static String getCurrentNetStrength(Context context, int mobileSignal) {
        if (isWifiConnected(context)) {
            return String.valueOf(wifiRssi(context));
        }
        return String.valueOf(mobileSignal);
    }

    /**
     * A Wi-Fi signal of level 2 or better out of 0..4.
     */
    public static boolean isWiffSignalStrong(Context context) {
        return WifiManager.calculateSignalLevel(wifiRssi(context), 5) >= 2;
    }

    private static int wifiRssi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? -127 : info.getRssi();
    }
}
