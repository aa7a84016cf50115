/*
 * Parses a non-empty payload as a JSON object and prints the stack trace when parsing fails;
 * nothing else happens.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexueteacher.web.BaseJsListener;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCheckJsListener extends BaseJsListener {

	public JsonCheckJsListener(Context context) {
		super(context);
	}
	
	/**
	 * 检测json格式，使用try-catch来检测json格式
	 */
	@Override
	public void onJsCall(int type, String result) {
		// Null or empty payloads return before any parsing.
		if(TextUtils.isEmpty(result)) {
			return;
		}
		try {
			new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
