/*
 * Restarts push delivery. If an account is saved under "deviceAccount" in the "initXG_TEA" file,
 * it registers push for that account, and it starts the push service when a lookup by class name
 * does not find it running.
 */
package com.belneren.mexueteacher.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushServiceV3;

import java.util.List;

public class XGPushHelper {

	public static void initXGPushService(Context mContext){
		SharedPreferences initXG = mContext.getSharedPreferences("initXG_TEA",Context.MODE_PRIVATE);
		String account = initXG.getString("deviceAccount", "");
		// When no account has been saved, registration is skipped but the service check below
		// still runs.
		if (!TextUtils.isEmpty(account)) {
			XGPushManager.registerPush(mContext, account);
		}
		if (!isServiceRunning("com.tencent.android.tpush.service.XGPushService", mContext)) {
		Intent intent = new Intent(mContext, XGPushServiceV3.class);
		mContext.startService(intent);
		}
	}

	public static boolean isServiceRunning(String servicename, Context mContext) {
		ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 running services returned are checked, matched by exact class name.
		List<ActivityManager.RunningServiceInfo> task = manager.getRunningServices(100);
		for(ActivityManager.RunningServiceInfo info : task) {
			if(servicename.equals(info.service.getClassName()))
				return true;
		}
		return false;
	}
}
