package com.belneren.mexueteacher.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Whether a usable SIM is in the phone: 1 when it is ready, 0 otherwise.
 */
public class QueryPhoneState {

    public static int getSimState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY ? 1 : 0;
    }
}
