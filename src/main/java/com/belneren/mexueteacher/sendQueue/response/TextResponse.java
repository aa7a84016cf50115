/*
 * Response handler for text posts: parses the body into ReleaseGetIntegral and reports its
 * isSuccess() result along with the body or the parse error message.
 */
package com.belneren.mexueteacher.sendQueue.response;

import android.os.Handler;

import com.belneren.mexueteacher.model.ReleaseGetIntegral;
import com.belneren.mexueteacher.util.JsonParse;

import java.util.Map;

public class TextResponse<S extends ReleaseGetIntegral> extends
		AbsResponse<ReleaseGetIntegral> {

	public TextResponse(IResponseListener iResponseListener, Handler handler) {
		super(iResponseListener, handler);
	}

	@Override
	public void onResponseSuccess(String responseString,
			Map<String, String> headers, String url, final int actionId) {
		try {
			s = (ReleaseGetIntegral) JsonParse.jsonToObject(responseString, ReleaseGetIntegral.class);
		} catch (Exception e) {
			// On a parse error the exception message is passed on instead of the body, and s keeps
			// its previous value.
			responseString = e.getMessage().toString();
		}
		boolean isSuccess = false;
		if(s == null) {
			isSuccess = false;
		} else if(s.isSuccess()) {
			isSuccess = true;
		}
		notifyManager(isSuccess, actionId, responseString);
	}

	@Override
	public void onResponseFail(String errorCode, String url,
			final int actionId) {
		// Every failure reports false with an empty string, dropping the error code.
		notifyManager(false, actionId, "");
	}

}
