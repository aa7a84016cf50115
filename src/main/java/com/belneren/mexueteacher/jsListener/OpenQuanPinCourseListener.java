/*
 * Opens the course detail screen for the course code the page sends, starting it from the fragment
 * with the fragment's activity as context; an empty or null code does nothing.
 */
package com.belneren.mexueteacher.jsListener;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.belneren.mexueteacher.mine.activity.CourseDetailVideoActivity;
import com.belneren.sdk.webview.JsBaseHandler;

/**
 * jumpToQuanPinCourseNative：打开课程详情，参数为课程 code
 */
public class OpenQuanPinCourseListener extends JsBaseHandler {

    private Fragment fragment;

    public OpenQuanPinCourseListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponseWebJs(int action, String onResponse) {
        if (TextUtils.isEmpty(onResponse)) {
            return;
        }
        fragment.startActivity(CourseDetailVideoActivity.newIntent(fragment.getActivity(), onResponse));
    }
}
