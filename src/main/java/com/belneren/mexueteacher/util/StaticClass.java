package com.belneren.mexueteacher.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shared toasts of the old screens and the phone number pattern.
 */
public class StaticClass {

    /**
     * 手机号码: 11 digits starting with 1, whole-string match.
     */
    public static final String telRegex = "[1][03456789]\\d{9}";

    private static final String NETWORK_ERROR_MESSAGE = "网络连接异常，请稍后重试";

    public static void showToast2(Context context, String text) {
        ToastUtils2.showToast(context.getApplicationContext(), text);
    }

    /**
     * The message shown when a request fails or its reply cannot be used.
     */
    public static void showToast(Context context) {
        showToast2(context, NETWORK_ERROR_MESSAGE);
    }

    /**
     * Shows the integral a user action earned: the action as title and e.g. "+5" as content.
     */
    public static void ShowIntegralToast(Context context, String action, String integral, int duration) {
        CustomToast toast = CustomToast.makeText(context.getApplicationContext(), action, integral, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
