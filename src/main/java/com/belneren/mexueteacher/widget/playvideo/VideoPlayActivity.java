/*
 * An activity built in code: a black FrameLayout holding a centered VideoView with a
 * MediaController. onCreate reads the address that the static getIntent put under EXTRA_VIDEO_URL
 * and starts playback. A tap on the black area finishes the activity. Playback pauses in onPause
 * and stops in onDestroy.
 */
package com.belneren.mexueteacher.widget.playvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 全屏播放一个视频（网络地址或本地路径），点返回关闭。
 */
public class VideoPlayActivity extends Activity {

    public static final String EXTRA_VIDEO_URL = "videoUrl";

    VideoView videoView;

    /**
     * Builds the launch intent for this screen. It is an overload: the no-argument getIntent()
     * used in onCreate is the Activity's own launch intent.
     */
    public static Intent getIntent(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        videoView.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        // A missing or empty extra plays nothing, and the screen stays black until tapped.
        if (!TextUtils.isEmpty(url)) {
            // A path without a scheme is a local file.
            videoView.setVideoURI(url.contains("://") ? Uri.parse(url) : Uri.fromFile(new java.io.File(url)));
            videoView.start();
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses when the activity leaves the foreground; nothing here restarts playback
        // afterwards.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops playback before super.onDestroy, while the view still exists.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
