package com.belneren.mexueteacher.sendQueue.sendmanager;

/**
 * 发送结果回调给界面：每张图片的上传结果和最后文字的发布结果都会回调一次。
 */
public interface ISendManagerListener {
	/**
	 * @param isSuccess 此次操作是否成功
	 * @param type 操作编号（SendConstants.uplodeFile 图片，SendConstants.HairGrowText 文字）
	 * @param response 服务器返回的内容或错误说明
	 * @param failturedJson 失败时发送的内容
	 * @param errorMessage 错误信息
	 */
	public void onListenerSendMangerResponse(boolean isSuccess, int type, String response,
			String failturedJson, String errorMessage);
}
