// Stand-in for the MobSDK / MobPush push SDK: no push server; receivers, alias and stop flag kept in process.
package com.mob.pushsdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/** Builds the notification shown for a push, registered with MobPush.setCustomNotification. */
public interface MobPushCustomNotification {
    Notification getNotification(Context context, NotificationManager notificationManager, long arrive,
                                 String ticker, String title, String content, int id, int style,
                                 String styleContent, String[] inbox, boolean voice, boolean vibrate,
                                 boolean shadow);
}
