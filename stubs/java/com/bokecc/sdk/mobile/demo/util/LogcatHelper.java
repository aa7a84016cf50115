// Stand-in for the bokecc demo's logcat-to-file helper: no log file is written.
package com.bokecc.sdk.mobile.demo.util;

import android.content.Context;

public class LogcatHelper {
    private static final LogcatHelper INSTANCE = new LogcatHelper();

    public static LogcatHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void start() {
    }
}
