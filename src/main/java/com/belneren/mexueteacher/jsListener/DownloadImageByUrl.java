/*
 * Hands a URL from the page to the system DownloadManager, which saves the file in the public
 * Downloads folder. The argument is trimmed first. Its last path segment becomes both the file
 * name and the notification title. When the URL has no path, the current time in milliseconds is
 * used instead, and a toast then reports that the download has started.
 */
package com.belneren.mexueteacher.jsListener;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.webview.JsBaseHandler;

/**
 * downloadImageByUrl：用系统下载下载网页给出的文件或图片到下载目录
 */
public class DownloadImageByUrl extends JsBaseHandler {

    private Activity activity;

    public DownloadImageByUrl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseWebJs(int action, String onResponse) {
        if (TextUtils.isEmpty(onResponse)) {
            return;
        }
        String url = onResponse.trim();
        String fileName = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = String.valueOf(System.currentTimeMillis());
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        // The notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        ToastUtil.showToast(activity, "开始下载" + fileName);
    }
}
