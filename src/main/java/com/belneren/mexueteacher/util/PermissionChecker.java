/*
 * Compares the RECORD_AUDIO permission state reported by ContextCompat with PERMISSION_GRANTED.
 * The one shared instance holds no state.
 */
package com.belneren.mexueteacher.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Whether the app holds the permission to record audio.
 */
public class PermissionChecker {

    private static final PermissionChecker INSTANCE = new PermissionChecker();

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    public boolean hasAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
