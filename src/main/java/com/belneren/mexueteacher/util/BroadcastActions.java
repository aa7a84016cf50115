package com.belneren.mexueteacher.util;

import android.content.IntentFilter;

/**
 * Intent filters of the app's own broadcasts.
 */
public class BroadcastActions {

    /** Growth records published, deleted, liked, commented or a comment deleted (new screens). */
    public static final String[] GROWTH_ACTIONS = {"teacher_send_growth", "teacher_delete_growth",
            "teacher_praise_growth", "teacher_comment_growth", "teacher_delete_comment"};

    /**
     * A filter for all growth record changes.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        for (String action : GROWTH_ACTIONS) {
            filter.addAction(action);
        }
        return filter;
    }

    public static IntentFilter createGrowthFilter() {
        return getIntentFilter();
    }

    public static IntentFilter createIntentFilter() {
        return getIntentFilter();
    }

    /** Adds the action to the filter and returns the filter. */
    public static IntentFilter addAction(IntentFilter filter, String action) {
        filter.addAction(action);
        return filter;
    }

    public static IntentFilter withAction(IntentFilter filter, String action) {
        return addAction(filter, action);
    }
}
