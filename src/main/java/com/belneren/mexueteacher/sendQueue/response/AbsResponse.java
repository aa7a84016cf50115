/*
 * Base network response handler: a successful body that isn't JSON becomes onResponseFail, a JSON
 * one goes to onResponseSuccess, and transport errors go to onResponseFail. Subclasses parse the
 * body into s and report the outcome with notifyManager, which runs the listener callback on the
 * Handler's thread.
 */
package com.belneren.mexueteacher.sendQueue.response;

import android.os.Handler;
import android.util.Log;

import com.android.http.RequestManager;
import com.belneren.mexueteacher.model.receiveData.ResponseData;
import com.belneren.mexueteacher.util.JsonValidator;

import java.util.Map;

public abstract class AbsResponse<S extends ResponseData> implements
		RequestManager.RequestListener {
	protected IResponseListener iResponseListener;
	protected Handler handler;
	/**
	 * Subclasses store the parsed body here; it is a field, so it outlives a single response.
	 */
	protected S s;

	public AbsResponse(IResponseListener iResponseListener, Handler handler) {
		this.iResponseListener = iResponseListener;
		this.handler = handler;
	}

	/**
	 * Nothing happens when the request starts.
	 */
	@Override
	public void onRequest() {

	}

	@Override
	public void onSuccess(String responseString, Map<String, String> headers,
			String url, final int actionId) {
		// 先判断是否截取成功
		if (isIntercept(responseString, headers, url, actionId)) {
			onResponseFail("be intercepted caused by not an jsonObject", url,
					actionId);
			return;
		}
		onResponseSuccess(responseString, headers, url, actionId);

	}

	/**
	 * Empty by default; subclasses parse the body and call notifyManager.
	 */
	protected void onResponseSuccess(String responseString,
			Map<String, String> headers, String url, final int actionId) {

	}

	@Override
	public void onError(String errorCode, String url, final int actionId) {
		onResponseFail(errorCode, url, actionId);
	}

	/**
	 * Empty by default, so a subclass that doesn't override it never notifies its listener of
	 * failures.
	 */
	protected void onResponseFail(String errorCode, String url, final int actionId) {

	}

	/**
	 * 这里判断返回的字符串是否是一个json对象 true否
	 * 
	 * @param responseString
	 * @param url
	 */
	protected boolean isIntercept(String responseString,
			Map<String, String> headers, String url, final int actionId) {
		Log.v("http result", responseString);
		JsonValidator jsonVal = new JsonValidator();
		boolean isJson = jsonVal.validate(responseString);
		return !isJson;
	}

	protected void notifyManager(final boolean isSuccess, final int actionId, final String jsonResponse) {
		// Without a Handler the listener is never told the outcome.
		if (handler != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					// The listener is checked when the posted task runs, not when it is posted.
					if(iResponseListener != null)
						iResponseListener.onListenerResponse(isSuccess, actionId, jsonResponse);
				}
			});
		}
	}
}
