package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;

import com.belneren.mexueteacher.web.BaseJsListener;
import com.belneren.sdk.webview.JsConfig;

public class ResultJsListener extends BaseJsListener {

	private ResultCallback callback;
	
	public ResultJsListener(Context context, ResultCallback callback) {
		super(context);
		this.callback = callback;
	}
	
	@Override
	public void onJsCall(int type, String result) {
		super.onJsCall(type, result);
		
		// Only calls of type JsConfig.JS_BACK_ACTION are forwarded. With a null callback they are dropped.
		if(type == JsConfig.JS_BACK_ACTION && callback != null) {
			callback.onResult(result);
		}
		
	}
	
	public interface ResultCallback {
		void onResult(String result);
	}

}
