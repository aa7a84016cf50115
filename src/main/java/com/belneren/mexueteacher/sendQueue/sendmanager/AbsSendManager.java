/*
 * Base for managers that send one queued SendData item. It holds the item, the screen's listener
 * and handler, and the LoadControler of the request in flight. Every response comes in through
 * myResponseListener, which passes it to the subclass's onSendManagerResonse. After disSend,
 * responses are dropped instead. Subclasses report each outcome through notifyActivity, which does
 * nothing when no listener was given.
 */
package com.belneren.mexueteacher.sendQueue.sendmanager;

import android.content.Context;
import android.os.Handler;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.belneren.mexueteacher.model.sendData.SendData;
import com.belneren.mexueteacher.sendQueue.response.IResponseListener;

/**
 * 发送管理的父类：保存要发送的内容 t，把请求的响应（经 handler 回到界面线程）交给子类的
 * onSendManagerResonse，子类再用 notifyActivity 把结果告诉界面。
 */
public abstract class AbsSendManager<T extends SendData> implements ISendManager {

	protected Context context;
	protected T t;
	protected ISendManagerListener listener;
	protected Handler handler;
	/**
	 * Holds only the latest request, because subclasses overwrite it on every post; disSend can
	 * cancel only that one.
	 */
	protected LoadControler mLoadControler;
	// 上传成功的图片数量
	protected int imgTaskSucCount;
	// 已取消（disSend）：不再开始上传，也不再处理响应，文字就不会发出
	protected boolean isDisSend;

	protected IResponseListener myResponseListener = new IResponseListener() {
		@Override
		public void onListenerResponse(boolean isSuccess, int actionId, String jsonResponse) {
			// Once disSend has set the flag, late responses are ignored, so no follow-up request
			// is started from them.
			if (!isDisSend) {
				onSendManagerResonse(isSuccess, actionId, jsonResponse);
			}
		}
	};

	public AbsSendManager(Context context, T t, ISendManagerListener listener, Handler handler) {
		this.context = context;
		this.t = t;
		this.listener = listener;
		this.handler = handler;
	}

	/**
	 * 每个请求的响应
	 */
	public abstract void onSendManagerResonse(boolean isSuccess, int action, String response);

	/**
	 * Subclasses check this for null before posting and report a failure instead.
	 */
	protected RequestManager getRequestManager() {
		return RequestManager.getInstance();
	}

	@Override
	public void disSend() {
		// The flag is set before cancelling, so a response that arrives while the cancel runs is
		// already dropped.
		isDisSend = true;
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	protected void notifyActivity(boolean isSuccess, int type, String response, String failturedJson) {
		// Without an explicit error message, the listener gets an empty string rather than null.
		notifyActivity(isSuccess, type, response, failturedJson, "");
	}

	protected void notifyActivity(boolean isSuccess, int type, String response, String failturedJson,
			String errorMessage) {
		if (listener != null) {
			listener.onListenerSendMangerResponse(isSuccess, type, response, failturedJson, errorMessage);
		}
	}
}
