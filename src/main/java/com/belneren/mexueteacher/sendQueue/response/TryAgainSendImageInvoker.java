/*
 * Called by ImgResponse instead of reporting an upload failure, so the image send can restart.
 */
package com.belneren.mexueteacher.sendQueue.response;

public interface TryAgainSendImageInvoker {
	public void tryAgain();
}
