/*
 * Push handler that only hands its parameters to the base toast behaviour.
 */
package com.belneren.mexueteacher.push;

import android.app.Activity;

public class TokenPushAction extends AbsPushActionSwitch {

	@Override
	public void pushActionChange(Activity activity, String... params) {
		
		super.pushActionChange(activity, params);
	}

}
