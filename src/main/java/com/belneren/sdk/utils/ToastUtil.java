package com.belneren.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; one toast is reused so quick calls replace its text.
 */
public class ToastUtil {

    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }
}
