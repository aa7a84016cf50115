package com.belneren.mexueteacher.util;

import android.content.IntentFilter;

/**
 * The filter of growth record changes (see BroadcastActions).
 */
public class GrowthBroadcastHelper {

    public static IntentFilter getIntentFilter() {
        return BroadcastActions.getIntentFilter();
    }
}
