/*
 * requestPermissions answers at once when every permission is already held. Otherwise it stores
 * the callback in a static map under a fresh key and starts PermissionActivity with the
 * permissions, that key and the tip text. takeCallback later removes the callback by that key.
 * Every access to the map is synchronized on the map itself. The remaining static methods check
 * grant states or open system settings screens.
 */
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

import com.belneren.mexueteacher.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 运行时权限申请
 * A request that is not yet granted opens PermissionActivity, which asks the system and hands the
 * outcome to the callback kept here under the request's key.
 */
public class PermissionHelper {

    /**
     * External storage read and write, asked for together in one request.
     */
    public static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The same array object under a second name, so changing an element through one name changes
     * both.
     */
    public static final String[] STORAGE_PERMISSIONS = PERMISSIONS_STORAGE;

    /**
     * Static and shared by all requests; each read or write shown here happens inside synchronized
     * (callbacks).
     */
    private static final Map<String, PermissionCallback> callbacks = new HashMap<>();

    /**
     * 权限说明弹窗的文字
     */
    public static class PermissionTip implements Serializable {
        /**
         * Public fields, set once in the constructor; the class is Serializable so the tip can
         * ride in the Intent as an extra.
         */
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
     * @param nameRes the permission's name as the user reads it, put into the help text
     */
    public static void requestPermissions(Context context, int nameRes, String[] permissions, PermissionCallback callback) {
        // When all permissions are held, the callback runs synchronously on the caller's thread
        // and no screen opens.
        if (hasPermissions(context, permissions)) {
            callback.onPermissionGranted(permissions);
            return;
        }
        // System.nanoTime as text gives each request its own key; two requests with the same value
        // would share a key, and the later put would replace the earlier callback.
        String key = String.valueOf(System.nanoTime());
        // The callback is stored before the activity starts, so it is already there when the key
        // is taken.
        synchronized (callbacks) {
            callbacks.put(key, callback);
        }
        // permission_tip_content is formatted with the readable permission name that nameRes
        // points to.
        PermissionTip tip = new PermissionTip(context.getString(R.string.help),
                context.getString(R.string.permission_tip_content, context.getString(nameRes)),
                context.getString(R.string.cancel), context.getString(R.string.go_settings));
        Intent intent = new Intent(context, PermissionActivity.class);
        // PermissionActivity receives the permissions, the key for takeCallback, the tip flag and
        // the tip text through these extras.
        intent.putExtra("permission", permissions);
        intent.putExtra("key", key);
        intent.putExtra("showTip", true);
        intent.putExtra("tip", tip);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, whereas
        // an Activity starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Passes straight through to requestPermissions; only the name differs.
     */
    public static void requestPermission(Context context, int nameRes, String[] permissions, PermissionCallback callback) {
        requestPermissions(context, nameRes, permissions, callback);
    }

    /**
     * 打开通知设置
     */
    public static void requestPermission(Activity activity) {
        Intent intent;
        // Android 8.0 and later have a notification settings screen for each app; earlier releases
        // open the app details page instead.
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
        // A null array counts as granted, and an empty array also returns true because the loop
        // never runs.
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            // Stops at the first permission that is not granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean allGranted(int[] grantResults) {
        // Unlike hasPermissions, null or empty input means false, so an empty result array is
        // never taken as consent.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 跳转到应用详情设置页
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Returns the callback kept under key and forgets it, so it is told at most once.
     */
    public static PermissionCallback takeCallback(String key) {
        // A null key returns null without touching the map.
        if (key == null) {
            return null;
        }
        synchronized (callbacks) {
            // remove returns null when the key is unknown or already taken, so a second call with
            // the same key yields null.
            return callbacks.remove(key);
        }
    }
}
