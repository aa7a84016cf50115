/*
 * Parses a push JSON message with Gson, looks up the handler for its pushcode and passes it the
 * message text. Returns true only when a handler was found and called; empty input, malformed
 * JSON, a missing code or an unmapped code all give false.
 */
package com.belneren.mexueteacher.push;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belneren.mexueteacher.model.pushAction;

/**
 * 推送的处理
 */
public class PushActionProcess {

	/**
	 * 处理推送消息
	 * @param activity 活动
	 * @param json
	 * @return   
	 */
	public static boolean processPushAction(Activity activity, final String json) {

		if (TextUtils.isEmpty(json)) {
			return false;
		}

		Gson gson = new Gson();
		pushAction resultW = null;
		try {
			resultW = gson.fromJson(json, pushAction.class);

		} catch (JsonSyntaxException e) {
			// Malformed JSON leaves resultW null, so the method falls through to false.
			e.printStackTrace();
		}

		if (resultW != null) {
			if (!TextUtils.isEmpty(resultW.getPushcode())) {

				PushActionSwitch pas = PushActionConfig.getPushAction(resultW.getPushcode());
				if (pas != null) {
					pas.pushActionChange(activity, resultW.getMsg());
					return true;
				}
			}
		}

		return false;
	}

}
