/*
 * Implemented by AbsSendManager; send starts the upload and disSend stops it.
 */
package com.belneren.mexueteacher.sendQueue.sendmanager;

/**
 * 发送管理：发送一条排队的内容（图片先传，文字后发），或取消正在进行的发送。
 */
public interface ISendManager {

	public void send();

	public void disSend();
}
