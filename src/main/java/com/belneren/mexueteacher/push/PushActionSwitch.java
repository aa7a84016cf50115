package com.belneren.mexueteacher.push;

import android.app.Activity;

public interface PushActionSwitch {

	/**
	 * It means inform the user.
	 * 通知用户.
	 */
	public void pushActionChange(Activity activity, String... params);
}
