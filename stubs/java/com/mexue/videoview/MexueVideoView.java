/*
 * Stand-in for the mexue video player screen (com.mexue.videoview.MexueVideoView): an Activity
 * that plays the URL it was started with in the platform's VideoView, with media controls.
 */
package com.mexue.videoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class MexueVideoView extends Activity {
    private static final String EXTRA_VIDEO_URL = "videoUrl";

    private VideoView mVideoView;

    public static Intent getIntent(Context context, String videoUrl) {
        Intent intent = new Intent(context, MexueVideoView.class);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(this);
        root.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        MediaController controller = new MediaController(this);
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        String url = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        if (url == null || url.length() == 0) {
            finish();
            return;
        }
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
