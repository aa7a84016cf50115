/*
 * Answers, through one shared stateless instance from getinstance, whether recording audio is
 * currently granted to the app.
 */
package com.belneren.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Whether the app holds the permission to record audio.
 */
public class CheckPermissionUtils {

    private static final CheckPermissionUtils INSTANCE = new CheckPermissionUtils();

    public static CheckPermissionUtils getinstance() {
        return INSTANCE;
    }

    public boolean isHasAudioRecordingPermission(Context context) {
        // Only checks; it never prompts the user, so a false result leaves requesting the
        // permission to the caller.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
