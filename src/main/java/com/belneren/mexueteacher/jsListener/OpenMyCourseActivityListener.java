/*
 * Opens the course list screen from the page; when the argument is exactly "close", the current
 * activity is finished first.
 */
package com.belneren.mexueteacher.jsListener;

import android.app.Activity;

import com.belneren.mexueteacher.mine.activity.MyCourseActivity;
import com.belneren.sdk.webview.JsBaseHandler;

/**
 * jumpToMyCourseNative(2)：打开我的课程，"close" 时先关闭当前页面
 */
public class OpenMyCourseActivityListener extends JsBaseHandler {

    private Activity activity;

    public OpenMyCourseActivityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseWebJs(int action, String onResponse) {
        if ("close".equals(onResponse)) {
            // finish() does not return from this method, so the course screen is still started
            // afterwards.
            activity.finish();
        }
        activity.startActivity(MyCourseActivity.newIntent(activity));
    }
}
