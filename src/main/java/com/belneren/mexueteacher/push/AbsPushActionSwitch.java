/*
 * Shows the first push parameter as a toast on the given activity, as the base behaviour the push
 * handlers inherit.
 */
package com.belneren.mexueteacher.push;

import android.app.Activity;
import android.text.TextUtils;

import com.belneren.sdk.utils.ToastUtil;

public class AbsPushActionSwitch implements PushActionSwitch {

	@Override
	public void pushActionChange(Activity activity, String... params) {
		// Does nothing without an activity or a non-empty first parameter; any further parameters
		// are ignored.
		if(activity == null || params == null || params.length == 0 || TextUtils.isEmpty(params[0])){
			return;
		}
		
		ToastUtil.showToast(activity, params[0]);
	}

}
