/*
 * Gets the alarm service, wraps the intent in a broadcast PendingIntent and sets a one-shot alarm
 * that wakes the device at the given wall-clock time.
 */
package com.belneren.sdk.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Schedules a broadcast of the intent at a wall-clock time.
 */
public class AlarmClockUtils {

    public static void setAlarmTime(Context context, long triggerAtMillis, Intent intent) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With request code 0 and FLAG_UPDATE_CURRENT, a later call with a matching intent updates
        // the same pending intent instead of adding another.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, flags);
        // triggerAtMillis is milliseconds since the epoch, as RTC_WAKEUP requires.
        am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
    }
}
