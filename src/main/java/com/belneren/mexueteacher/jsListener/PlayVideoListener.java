/*
 * Opens the video player screen for the URL the page sends, starting it from the fragment with the
 * fragment's activity as context; an empty or null URL does nothing.
 */
package com.belneren.mexueteacher.jsListener;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.belneren.sdk.webview.JsBaseHandler;
import com.mexue.videoview.MexueVideoView;

/**
 * playCourseVideo：播放网页给出的视频地址
 */
public class PlayVideoListener extends JsBaseHandler {

    private Fragment fragment;

    public PlayVideoListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponseWebJs(int action, String onResponse) {
        if (TextUtils.isEmpty(onResponse)) {
            return;
        }
        fragment.startActivity(MexueVideoView.getIntent(fragment.getActivity(), onResponse));
    }
}
