package com.belneren.sdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shares a link to another app through the system's send intent, addressed to that app's
 * package (WeChat, QQ, Weibo), to the SMS app, or to the clipboard.
 */
public class ShareUtils {

    private static final String WEIXIN = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String QZONE = "com.qzone";
    private static final String WEIBO = "com.sina.weibo";

    private Activity activity;

    public void onInit(Bundle savedInstanceState, Activity activity) {
        this.activity = activity;
    }

    /**
     * To WeChat; the send intent cannot pick chat or moments (circle), WeChat lets the user choose.
     */
    public void shareWeixin(String title, String content, String url, boolean circle) {
        send(WEIXIN, title, content, url);
    }

    public void shareQQ(String title, String content, String url) {
        send(QQ, title, content, url);
    }

    public void shareQzone(String title, String content, String url) {
        send(QZONE, title, content, url);
    }

    public void shareWeibo(String title, String content, String url) {
        send(WEIBO, title, content, url);
    }

    /** Opens the SMS app with the text. */
    public void shareToMessage(String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        start(intent);
    }

    public void copyUrl(Context context, String url) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("url", url));
    }

    private void send(String packageName, String title, String content, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, (content == null ? "" : content + " ") + url);
        start(intent);
    }

    private void start(Intent intent) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(activity, "未安装该应用");
        }
    }
}
