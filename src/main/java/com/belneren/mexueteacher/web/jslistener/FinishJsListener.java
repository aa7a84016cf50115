/*
 * Ignores the call's type and payload and closes the hosting activity with RESULT_OK. The context
 * must be a BaseActivity, or the cast throws.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.app.Activity;
import android.content.Context;

import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.web.BaseJsListener;

public class FinishJsListener extends BaseJsListener{
	
	public FinishJsListener(Context context) {
		super(context);
	}
	
	@Override
	public void onJsCall(int type, String result) {
		((BaseActivity)context).setResult(Activity.RESULT_OK);
		((BaseActivity)context).finish();
	}

}
