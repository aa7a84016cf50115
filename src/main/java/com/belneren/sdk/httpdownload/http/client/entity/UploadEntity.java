/*
 * Lets an upload body take a progress callback, which receives byte counts and can stop the write
 * by returning false.
 */
package com.belneren.sdk.httpdownload.http.client.entity;

import com.belneren.sdk.httpdownload.http.callback.RequestCallBackHandler;

public interface UploadEntity {
    
    /**
     * 设置写入数据时用于回调进度的{@link
     * RequestCallBackHandler#updateProgress(long, long, boolean)}。
     */
    void setCallBackHandler(RequestCallBackHandler callBackHandler);
}
