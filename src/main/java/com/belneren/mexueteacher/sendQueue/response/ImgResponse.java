/*
 * Response handler for image uploads: parses the body into UpLoadFile and counts it a success only
 * when its success field equals the string "true". On failure it notifies the listener, or calls
 * tryAgain() on the retry invoker instead when one was given.
 */
package com.belneren.mexueteacher.sendQueue.response;

import android.os.Handler;

import com.belneren.mexueteacher.model.UpLoadFile;
import com.belneren.mexueteacher.util.JsonParse;

import java.util.Map;

public class ImgResponse<S extends UpLoadFile> extends
		AbsResponse<UpLoadFile> {

	private TryAgainSendImageInvoker invoker;

	public ImgResponse(IResponseListener iResponseListener, Handler handler) {
		super(iResponseListener, handler);

	}

	public ImgResponse(IResponseListener iResponseListener, Handler handler,
			TryAgainSendImageInvoker invoker) {
		super(iResponseListener, handler);
		this.invoker = invoker;
	}

	@Override
	public void onResponseSuccess(String responseString,
			Map<String, String> headers, String url, final int actionId) {
		try {
			s = (UpLoadFile) JsonParse.jsonToObject(responseString, UpLoadFile.class);
		} catch (Exception e) {
			// On a parse error the exception message replaces the text passed on, and s keeps
			// whatever it held before.
			responseString = e.getMessage().toString();
		}
		boolean isSuccess = false;
		// Any value other than exactly "true", such as "false" or "TRUE", counts as failure.
		if(s == null) {
			isSuccess = false;
		} else if("true".equals(s.getSuccess())) {
			isSuccess = true;
		}
		notifyManager(isSuccess, actionId, responseString);
	}

	@Override
	public void onResponseFail(String errorCode, String url,
			final int actionId) {
		// 在这里通知ueque 那里的队列完成,此过程出错代表这个不会缓存,所以,现在直接返回报错提示
		if (invoker == null) {
			notifyManager(false, actionId, errorCode);
		} else {
			// 传递一条重新开始信息
			invoker.tryAgain();
		}
	}

}
