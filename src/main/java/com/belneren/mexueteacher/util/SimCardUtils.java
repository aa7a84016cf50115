package com.belneren.mexueteacher.util;

import android.content.Context;

/**
 * Whether a usable SIM is in the phone: 1 when it is ready, 0 otherwise.
 */
public class SimCardUtils {

    public static int getSimState(Context context) {
        return QueryPhoneState.getSimState(context);
    }
}
