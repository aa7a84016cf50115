package com.belneren.sdk.httpdownload.http.callback;

public interface RequestCallBackHandler {
    /**
     * 更新进度。
     * 
     * @param total 总大小
     * @param current 当前已完成大小
     * @param forceUpdateUI 是否强制更新UI
     * @return 返回false时中止当前操作
     */
    boolean updateProgress(long total, long current, boolean forceUpdateUI);
}
