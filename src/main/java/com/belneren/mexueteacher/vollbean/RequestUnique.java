/*
 * Wraps a request listener so update notices are handled in one place. Each success first
 * dismisses the shared progress dialog. If the response is an update notice, its message is shown
 * as a toast instead of being forwarded. Otherwise successes and errors go to the delegate set
 * with setmReqList, and they are dropped when none is set.
 */
package com.belneren.mexueteacher.vollbean;

import android.content.Context;

import com.android.http.RequestManager;
import com.google.gson.Gson;
import com.belneren.mexueteacher.model.Updata;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;

import java.util.Map;

/**
 * 作用 :  拦截更新信息 , 统一处理
 */
public class RequestUnique implements RequestManager.RequestListener {

	public RequestManager.RequestListener mReqList;
	Context context;
	public RequestUnique(Context context) {
		this.context = context;
	}
	
	@Override
	public void onRequest() {
		
	}

	// 返回到结果界面
	@Override
	public void onSuccess(String response ,
			Map<String, String> headers, String type, int what) {

		ShowDialog.dismissDialog();
		if(ReqUiifQu.isUnify(response)){
			Gson gson = new Gson();
			// The response is parsed again here because isUnify returns only a boolean; that check
			// already showed it parses and flags an update.
			Updata updata = gson.fromJson(response,Updata.class);
			if(updata != null && updata.isUpdating()){
				StaticClass.showToast2(context, ""+updata.getMsg());
			}
		} else if (mReqList != null) {
			mReqList.onSuccess(response, headers, type, what);
		}
	}

	@Override
	public void onError(String errorMsg, String type, int what) {
		if (mReqList != null)
			mReqList.onError(errorMsg, type, what);
	}

	public RequestManager.RequestListener getmReqList() {
		return mReqList;
	}

	public void setmReqList(RequestManager.RequestListener mReqList) {
		this.mReqList = mReqList;
	}

}
