/*
 * Sends a global broadcast with the given action and puts the content string under the "content"
 * extra; the constants are action names that receivers can register for.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.content.Intent;

public class BroadcastUtil {
    public static final String NOTIFY_SUBSCRIBE_ALBUM = "notify_subscribe_album";
    public static final String GROWUP = "grow_up";
    public static final String GROWUP2 = "grow_up2";

    public static void sendBroadcast(Context context, String action, String content) {
        Intent intent = new Intent(action);
        intent.putExtra("content", content);
        context.sendBroadcast(intent);
    }
}
