/*
 * Copies the downLoadState extra of a broadcast into the download state held by TsApplication.
 */
package com.belneren.mexueteacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belneren.mexueteacher.adapter.TsApplication;

public class UpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing key reads as 0; getExtras() is null when the intent has no extras at all.
		int currentState = intent.getExtras().getInt("downLoadState");
		TsApplication.getInstance().setDownloadState(currentState);
	}

}
