package com.belneren.mexueteacher.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permissions: a request that is not yet granted goes through PermissionActivity, which
 * reports back to the callback stored here under the request's key.
 */
public class PermissionHelper {

    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_STORAGE = STORAGE_PERMISSIONS;

    private static final Map<String, PermissionCallback> CALLBACKS = new HashMap<>();
    private static int nextKey;

    /**
     * Texts of the help dialog shown when a permission was refused; an empty one falls back to
     * the default text.
     */
    public static class PermissionTip implements Serializable {
        public String title;
        public String content;
        public String cancel;
        public String ensure;

        public PermissionTip(String title, String content, String cancel, String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }

    /**
     * Calls back at once when every permission is held, else asks through PermissionActivity;
     * tipRes names what the permissions are for and is shown in the help dialog.
     */
    public static void requestPermissions(Context context, int tipRes, String[] permissions, PermissionCallback callback) {
        if (hasPermissions(context, permissions)) {
            callback.onPermissionGranted(permissions);
            return;
        }
        String key;
        synchronized (CALLBACKS) {
            key = String.valueOf(++nextKey);
            CALLBACKS.put(key, callback);
        }
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("permission", permissions);
        intent.putExtra("key", key);
        intent.putExtra("showTip", true);
        intent.putExtra("tip", new PermissionTip(null, context.getString(tipRes), null, null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void requestPermission(Context context, int tipRes, String[] permissions, PermissionCallback callback) {
        requestPermissions(context, tipRes, permissions, callback);
    }

    /**
     * Opens the system page where the app's notifications are allowed.
     */
    public static void requestPermission(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void openAppSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /**
     * Removes and returns the callback stored under the key (null when there is none).
     */
    public static PermissionCallback takeCallback(String key) {
        synchronized (CALLBACKS) {
            return CALLBACKS.remove(key);
        }
    }
}
