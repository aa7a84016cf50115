// Stand-in for Tinker's log helper: writes to android.util.Log.
package com.tencent.tinker.lib.util;

import android.util.Log;

public class TinkerLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
