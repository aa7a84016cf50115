package com.belneren.mexueteacher.util;

import android.os.Environment;

/**
 * External storage state, root and free space.
 */
public class SDCardUtils {

    public static boolean isMounted() {
        return SdCardUtils.isSdCardMounted();
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Free space of external storage in MB. */
    public static long getAvailaleSize() {
        return SdCardUtils.getAvailableSpaceMb();
    }
}
