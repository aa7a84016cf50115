// Stand-in for the MobSDK / MobPush push SDK: no push server; receivers, alias and stop flag kept in process.
package com.mob;

import android.content.Context;

/** SDK entry: keeps the context given to init. */
public class MobSDK {
    private static volatile Context context;

    public static void init(Context context) {
        MobSDK.context = context;
    }

    /** The context given to init, or null before init. */
    public static Context getContext() {
        return context;
    }
}
