/*
 * Handles a fired alarm: a nonzero interval extra re-arms the alarm with the same intent, then a
 * notification shows the intent's message as title and text. The "id" extra serves as both
 * notification id and PendingIntent request code, so alarms with different ids keep separate
 * notifications.
 */
package com.belneren.mexueteacher.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.utils.AlarmClockUtils;

public class AlarmClockReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 循环闹钟，再次开启闹钟
		setAlarmRepeatBYSDK(context, intent);
		String msg = intent.getStringExtra("msg");
		// Defaults to 0 when the extra is absent, so all such alarms share one notification slot.
		int id = intent.getIntExtra("id", 0);
		AlarmClock(context, msg, id);
	}

	private void AlarmClock(Context context, String msg, int id) {
		Intent objectIntent = new Intent();
		objectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code before
		// creating this one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id,
				objectIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder//icon 和 title 必须设置
				.setSmallIcon(R.drawable.app_icon).setContentText(msg)
				.setContentTitle(msg).setAutoCancel(true)
				.setContentIntent(pendingIntent).setWhen(System.currentTimeMillis());
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is skipped if the system service is unavailable.
		if (manager != null) {
			manager.notify(id, builder.build());
		}
	}

	/** 循环闹钟 */
	private void setAlarmRepeatBYSDK(Context context, Intent intent) {
		// A missing or zero interval makes the alarm one-shot. The next time counts from now:
		// received at T with 60000 ms gives the next alarm at T + 60000.
		long intervalMillis = intent.getLongExtra("intervalMillis", 0);
		if (intervalMillis != 0) {
			AlarmClockUtils.setAlarmTime(context, System.currentTimeMillis()
					+ intervalMillis, intent);
		}
	}


}
