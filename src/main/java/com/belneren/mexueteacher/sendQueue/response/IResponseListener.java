package com.belneren.mexueteacher.sendQueue.response;

//监听接口
public interface IResponseListener {
	/**
	 * 
	 * @param isSuccess 此次操作是否成功  
	 * @param actionId  操作编号
	 * @param jsonResponse  返回的response
	 */
	public void onListenerResponse(boolean isSuccess,final int actionId, final String jsonResponse);
}
