/*
 * On any broadcast, restarts the XG push service with the application context; the intent content
 * is ignored.
 */
package com.belneren.mexueteacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belneren.mexueteacher.util.XGPushHelper;

public class PushAliveReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 重新启动信鸽推送
		XGPushHelper.initXGPushService(context.getApplicationContext());
	}

}
