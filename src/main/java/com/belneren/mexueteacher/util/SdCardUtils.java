package com.belneren.mexueteacher.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * External storage state and free space.
 */
public class SdCardUtils {

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free space of external storage in MB. */
    public static long getAvailableSpaceMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        return stat.getAvailableBytes() / (1024 * 1024);
    }
}
