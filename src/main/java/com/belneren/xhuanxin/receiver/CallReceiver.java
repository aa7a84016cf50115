/*
 * Reacts to call broadcasts only while the chat helper reports a logged-in user, reading the
 * caller's username and call type from the intent extras.
 */
package com.belneren.xhuanxin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

/**
 * 电话广播接收者
 * 
 */
public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!DemoHXSDKHelper.getInstance().isLogined()) {
			return;
		}
		

		// 拨打方username
		String from = intent.getStringExtra("from");
		// call type
		String type = intent.getStringExtra("type");
		if ("video".equals(type)) { // 视频通话
		} else { // 音频通话
		}
	}
}
