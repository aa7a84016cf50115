/*
 * Opens the payload as a url in a new web page through WebLauncher. Null or empty payloads are
 * ignored.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexueteacher.web.BaseJsListener;
import com.belneren.mexueteacher.web.WebLauncher;

public class PopupJsListener extends BaseJsListener{

	public PopupJsListener(Context context) {
		super(context);
	}

	@Override
	public void onJsCall(int type, String result) {
		if(TextUtils.isEmpty(result)) {
			return;
		}
		WebLauncher.create(context).setUrl(result).start();
	}
}
