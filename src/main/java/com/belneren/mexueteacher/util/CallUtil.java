/*
 * Opens the dialer with the number filled in; the user still has to place the call.
 */
package com.belneren.mexueteacher.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the phone's dialer with a number filled in.
 */
public class CallUtil {

    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only prefills the dialer, so no call permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
