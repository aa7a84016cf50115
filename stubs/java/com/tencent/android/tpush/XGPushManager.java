// Stand-in for the Tencent XG push SDK: no push server; registration and local notifications only.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Registration gives a device token made once per process (until unregisterPush); the callback is
 * answered at once on the calling thread. No server keeps account bindings. Local notifications
 * are posted through the system NotificationManager with the default builder's look; a tap on one
 * (or its dismissal) is broadcast to the app's receivers as FEEDBACK, as the SDK does.
 */
public class XGPushManager {
    private static final String TAG = "XGPushManager";
    private static final String CHANNEL_ID = "xg_local";

    private static final List<Integer> postedIds = new ArrayList<Integer>();
    private static String token;
    private static XGCustomPushNotificationBuilder defaultBuilder;
    private static int nextId = 1;

    public static void registerPush(Context context, String account) {
        registerPush(context, account, null);
    }

    public static synchronized void registerPush(Context context, String account, XGIOperateCallback callback) {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        if (XGPushConfig.debug) {
            Log.d(TAG, "registered " + account + " with token " + token);
        }
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    /** Forgets the token; the next registration makes a new one. */
    public static synchronized void unregisterPush(Context context) {
        token = null;
    }

    public static synchronized void bindAccount(Context context, String account) {
        registerPush(context, account, null);
    }

    /** There is no server holding the binding, so there is nothing to remove. */
    public static void delAccount(Context context, String account) {
    }

    public static synchronized void setDefaultNotificationBuilder(Context context, XGCustomPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /** Cancels the notifications posted by addLocalNotification. */
    public static synchronized void cancelAllNotifaction(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Integer id : postedIds) {
            manager.cancel(id);
        }
        postedIds.clear();
    }

    public static synchronized void addLocalNotification(Context context, XGLocalMessage message) {
        XGCustomPushNotificationBuilder look = defaultBuilder != null ? defaultBuilder : new XGCustomPushNotificationBuilder();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "XG", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = look.icon != 0 ? look.icon : context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.title)
                .setContentText(message.content)
                .setDefaults(look.defaults);
        if (look.largeIcon != 0) {
            builder.setLargeIcon(Icon.createWithResource(context, look.largeIcon));
        }
        if (look.sound != null) {
            builder.setSound(look.sound);
        }
        if (look.layoutId != 0) {
            RemoteViews views = new RemoteViews(context.getPackageName(), look.layoutId);
            views.setTextViewText(look.layoutTitleId, message.title);
            views.setTextViewText(look.layoutTextId, message.content);
            views.setTextViewText(look.layoutTimeId, message.date);
            views.setImageViewResource(look.layoutIconId, look.layoutIconDrawableId);
            builder.setContent(views);
        }
        int id = nextId++;
        builder.setContentIntent(feedback(context, id, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE, message.customContent))
                .setDeleteIntent(feedback(context, -id, XGPushClickedResult.NOTIFACTION_DELETED_TYPE, message.customContent));
        Notification notification = builder.build();
        notification.flags |= look.flags;
        manager.notify(id, notification);
        postedIds.add(id);
    }

    /**
     * The FEEDBACK broadcast to the app's own receivers for a tap (or dismissal) of notification id,
     * with the notification's custom content.
     */
    private static PendingIntent feedback(Context context, int id, int actionType, String customContent) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName());
        intent.putExtra("action", actionType);
        intent.putExtra("custom_content", customContent);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
