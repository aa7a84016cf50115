// Stand-in for the Easemob 2.x chat SDK: an in-process chat store; no server.
package com.easemob.chat;

import android.content.Context;

/** New-message alert (sound and vibration in the real SDK). The stand-in stays silent. */
public class EMNotifier {
    private static final EMNotifier INSTANCE = new EMNotifier();

    public static EMNotifier getInstance(Context context) {
        return INSTANCE;
    }

    public void notifyOnNewMsg() {
    }
}
