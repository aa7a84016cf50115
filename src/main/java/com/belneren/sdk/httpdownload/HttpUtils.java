package com.belneren.sdk.httpdownload;

import com.belneren.sdk.httpdownload.http.HttpHandler;
import com.belneren.sdk.httpdownload.http.callback.RequestCallBack;

import java.io.File;

/**
 * Downloads a file over HTTP in the background.
 */
public class HttpUtils {

    /**
     * Saves url into the file target. autoResume continues a partly downloaded file (Range
     * request); autoRename gives the file the name the server sends in Content-Disposition.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<>(url, target, autoResume, autoRename, callBack);
        new Thread(handler).start();
        return handler;
    }
}
