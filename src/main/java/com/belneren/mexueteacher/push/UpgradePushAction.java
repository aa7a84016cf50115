/*
 * Handler for the upgrade code, the only one PushActionConfig maps; shows the first parameter as a
 * toast.
 */
package com.belneren.mexueteacher.push;

import android.app.Activity;
import android.text.TextUtils;

import com.belneren.sdk.utils.ToastUtil;

public class UpgradePushAction extends AbsPushActionSwitch {

	@Override
	public void pushActionChange(Activity activity, String... params) {
		if(params == null || TextUtils.isEmpty(params[0])){
			return;
		}
		
		ToastUtil.showToast(activity, params[0]);
	}

}
