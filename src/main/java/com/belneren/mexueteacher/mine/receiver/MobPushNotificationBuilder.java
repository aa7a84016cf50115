/*
 * Builds the Notification the push SDK shows for an incoming message from the title, body, ticker,
 * arrival time and sound, vibration and light flags it passes in. On Android 8.0 and later it
 * first registers the channel the notification is posted to. Tapping the notification opens
 * MainActivity and dismisses it. The style code picks an expanded layout: big text, an inbox list,
 * or a big picture loaded from a file path.
 */
package com.belneren.mexueteacher.mine.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.activity.MainActivity;
import com.belneren.mexueteacher.mine.bean.PushItemBean;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPushCustomNotification;

/**
 * Describe
 * 推送设置
 */
public class MobPushNotificationBuilder implements MobPushCustomNotification {

    /**
     * Every notification uses this one channel on Android 8.0 and later; creating a channel again
     * with the same id does not add a second one, so registering it on each call is harmless.
     */
    private final static String channelId = "mobpush_notify";
    private final static String channelName = "Channel";
    UserInformation userInfo;

    /**
     * content is shown as the body text. It is also read as a PushItemBean's JSON for its action;
     * a plain-text or empty content has none, and the notification is built all the same.
     */
    @Override
    public Notification getNotification(Context context, NotificationManager notificationManager, long arrive, String ticker,
                                        String title, String content, int id, int style, String styleContent, String[] inbox,
                                        boolean voice, boolean vibrate, boolean shadow) {
        //android 8.0需要这样完成通知

        userInfo = UserInformation.getInstance();
        Gson gson = new Gson();
        PushItemBean pushItemBean = null;
        try {
            // Gson throws JsonSyntaxException on text that is not a JSON object, so "Hello" leaves
            // the bean null while {"action":"x"} yields action "x"; null or empty content returns
            // null without throwing.
            pushItemBean = gson.fromJson(content, PushItemBean.class);
        } catch (JsonSyntaxException e) {
            // 普通文本内容，没有action
        }
        String action = pushItemBean == null ? null : pushItemBean.getAction();
        //配置一个可以启动MainActivity的Intent，当通知被点击的时候，用于完成启动Activity的操作
        Intent contentIntent = new Intent(context, MainActivity.class);
        // The same request code and intent are used each time, so every notification gets the same
        // PendingIntent. FLAG_IMMUTABLE exists only from API 23, and newer platform versions
        // require a mutability flag.
        PendingIntent contentPI = PendingIntent.getActivity(context, 1001, contentIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

        Notification.Builder notificationBuilder = null;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            //小红点
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
            // On 8.0 and later the builder must name a channel or the notification is not shown;
            // it takes the SDK's context, not the one passed in.
            notificationBuilder = new Notification.Builder(MobSDK.getContext(),channelId);
        }else {
            notificationBuilder = new Notification.Builder(MobSDK.getContext());

        }



        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 此处需要注意的是，需要在Android Manifest文件中配置所需图标
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
        } else {
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
        }
        // 设置通知标题,标题为空时使用应用名
        if (TextUtils.isEmpty(title)) {
            // An empty or null title falls back to the app name in the collapsed view only; the
            // expanded styles below still get the raw title.
            notificationBuilder.setContentTitle(context.getString(R.string.app_name));
        } else {
            notificationBuilder.setContentTitle(title);
        }
        // 设置通知内容
        notificationBuilder.setContentText(content);

        // 设置状态栏文本
        notificationBuilder.setTicker(ticker);
        // 设置通知送达时间
        notificationBuilder.setWhen(arrive);
        //Android lollipop才支持这个
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 设置颜色为透明
            notificationBuilder.setColor(Color.TRANSPARENT);
        }
        // 配置指定了内容意图的 PendingIntent
        notificationBuilder.setContentIntent(contentPI);
        // 点击后自动取消通知
        notificationBuilder.setAutoCancel(true);
        // 设置声音，震动及闪光
        if (voice && vibrate && shadow) {
            // The three-flag case is tested first, so each pair below is reached only when the
            // third flag is off; voice and vibrate without shadow give DEFAULT_SOUND |
            // DEFAULT_VIBRATE.
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        } else if (voice && vibrate) {
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        } else if (voice && shadow) {
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        } else if (vibrate && shadow) {
            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        } else if (voice) {
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        } else if (vibrate) {
            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        } else {
            // Reached only when voice and vibrate are both off: sound and vibration are cleared,
            // and lights follow shadow alone.
            notificationBuilder.setSound(null);
            notificationBuilder.setVibrate(null);
            if (shadow) {
                notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
            } else {
                // A zero colour with zero on and off times asks for no light.
                notificationBuilder.setLights(0, 0, 0);
            }
        }
        // 根据样式设置通知的展开内容：1 大段文本，3 多行列表，2 大图
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (style == 1) {
                Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
                // In the big text layout the expanded body is styleContent, not content.
                bigTextStyle.setBigContentTitle(title).bigText(styleContent);
                notificationBuilder.setStyle(bigTextStyle);
            } else if (style == 3) {
                Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
                inboxStyle.setBigContentTitle(title);
                if (inbox != null && inbox.length > 0) {
                    for (String tmp : inbox) {
                        // Null lines become empty ones, so the inbox keeps one row per entry.
                        if (tmp == null) {
                            tmp = "";
                        }
                        inboxStyle.addLine(tmp);
                    }
                }
                notificationBuilder.setStyle(inboxStyle);
            } else if (style == 2) {
                Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
                // styleContent is read as an image file path; if it cannot be decoded, the style
                // is still set but without a picture or expanded title.
                Bitmap bitmap = BitmapFactory.decodeFile(styleContent);
                if (bitmap != null) {
                    bigPictureStyle.setBigContentTitle(title).bigPicture(bitmap);
                }
                notificationBuilder.setStyle(bigPictureStyle);
            }
        }
        // 最后调用Notification.Builder.build()方法构建出一个通知对象
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // build() exists from API 16; older versions use the earlier getNotification().
            return notificationBuilder.build();
        }
        return notificationBuilder.getNotification();
    }

}
