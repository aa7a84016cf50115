package com.belneren.mexueteacher.util;

import android.app.Activity;
import android.text.TextUtils;

import com.belneren.sdk.utils.PrefUtil;

/**
 * Chat availability and the keyboard, shared by the old screens.
 */
public class Communal {

    /**
     * False, with the server's message as a toast, while the server has chat switched off
     * ("isCloseEasemob", saved from the home data); true otherwise.
     */
    public static boolean isCanChat(Activity activity) {
        if (PrefUtil.getBooleanPref(activity, "isCloseEasemob", false)) {
            String message = PrefUtil.getStringPref(activity, "closeEasemobMessage");
            if (!TextUtils.isEmpty(message)) {
                StaticClass.showToast2(activity, message);
            }
            return false;
        }
        return true;
    }

    public static void hideKeyboard(Activity activity) {
        KeyBoardUtils.hideKeyboard(activity);
    }
}
