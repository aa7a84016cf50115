/*
 * Checks phone numbers against one pattern and shows toasts. A single static Toast is shared by
 * showToast and showNetworkErrorToast, so a later showToast reuses whichever Toast was created
 * last and only swaps its text.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 用来提示Toast
 */
public class ToastUtils {
    private static Toast toast = null;
    /**
     * The whole string must be eleven digits: a 1, then 0 or one of 3 to 9, then nine more digits.
     * "13000000000" passes, and "12000000000" fails on its second digit.
     */
    public static String phonePattern = "[1][03456789]\\d{9}";
    private static long currentShowTime;
    private static long lastShowTime;
    private static final int DEFAULT_TOAST_DURATION = 300;
    /**
     * Starts empty and is set only when showToast changes the text. The first message is therefore
     * never recorded, and repeating it once goes through setText.
     */
    private static Object lastMessage = "";
    private static CustomToast customToast = null;
    public static final String NETWORK_ERROR_MESSAGE = "网络连接异常，请稍后重试";
    private static ProgressView progressView;

    /**
     * 验证手机号格式
     */
    public static boolean isValidPhone(String phone) {
        // Null and empty input return false before the regex is tried.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (phone.matches(phonePattern)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as isValidPhone.
     */
    public static boolean isMobileNumber(String phone) {
        return isValidPhone(phone);
    }

    /**
     * 显示网络问题提示
     */
    public static void showNetworkErrorToast(Context cxt) {
        // Replaces the shared Toast, so the next showToast reuses this one and rewrites its text.
        toast = Toast.makeText(cxt.getApplicationContext(), "网络异常!请检查您的网络", DEFAULT_TOAST_DURATION);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    /**
     * 显示自定义的Toast
     */
    public static void showCustomToast(Context context, String toastTitle, String tastContent, int duration) {
        customToast = CustomToast.makeText(context.getApplicationContext(), toastTitle, tastContent, duration);
        customToast.setGravity(Gravity.TOP, 0, 150);
        customToast.show();
    }

    /**
     * 复用同一个Toast显示提示，内容相同时直接再次显示
     */
    public static void showToast(Context context, String message, int duration) {
        Context appContext = context.getApplicationContext();
        // Only the call that creates the Toast applies duration. Later calls reuse the Toast, so
        // their duration argument has no effect.
        if (toast == null) {
            toast = Toast.makeText(appContext, message, duration);
            toast.setGravity(Gravity.TOP, 0, 150);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentShowTime = System.currentTimeMillis();
            boolean sameMessage = message.equals(lastMessage);
            if (sameMessage) {
                // A repeated message is shown again only if the clock has moved past lastShowTime.
                if ((currentShowTime - lastShowTime) > 0) {
                    toast.show();
                }
            } else {
                lastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }
        lastShowTime = currentShowTime;
    }

}
