package com.belneren.mexueteacher.util;

import android.app.Activity;
import android.content.Intent;

import com.belneren.mexueteacher.R;

/**
 * Opens a screen with the app's slide-in from the right.
 */
public class StartActivityUtil {

    public static void StartActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
