package com.belneren.mexueteacher.mine.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.util.ImageLoader;

/**
 * Base of the video course screen (layout activity_media_play): a player on top with its cover,
 * play button and full-screen switch; below it the subclass's detail (rl_below_info) and buy bar
 * (fl_buy with bm_price, bm_buy); a share button iv_share. The subclass shows the cover with
 * setCoverImage and calls startPlay once the course may be watched; a tap on play before that
 * calls showBuyHint(). Going full screen calls hideVideo(), so the subclass hides what lies below
 * the player, and coming back calls showVideo().
 */
public abstract class MediaPlayActivity extends BaseActivity {

    private View playerView;
    private VideoView videoView;
    private ImageView coverView;
    private View playView;
    private TextView videoTitleView;
    private int playerHeight;
    private boolean fullScreen;
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_play);
        playerView = findViewById(R.id.rl_player);
        videoView = (VideoView) findViewById(R.id.video_view);
        coverView = (ImageView) findViewById(R.id.iv_cover);
        playView = findViewById(R.id.iv_play);
        videoTitleView = (TextView) findViewById(R.id.tv_video_title);
        videoView.setMediaController(new MediaController(this));
        playView.setOnClickListener(v -> onPlayClicked());
        findViewById(R.id.iv_full_screen).setOnClickListener(v -> setFullScreen(!fullScreen));
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
    }

    /** Shows the course's cover over the player until playing starts. */
    protected void setCoverImage(String url) {
        ImageLoader.loadImageWithDefault(url, coverView);
    }

    /** The course may be watched: keeps its url and title and starts playing. */
    protected void startPlay(String url, String title) {
        videoUrl = url;
        videoTitleView.setText(title);
        onPlayClicked();
    }

    private void onPlayClicked() {
        if (TextUtils.isEmpty(videoUrl)) {
            showBuyHint();
            return;
        }
        coverView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
    }

    private void setFullScreen(boolean full) {
        fullScreen = full;
        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        if (full) {
            playerHeight = params.height;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            hideVideo();
        } else {
            params.height = playerHeight;
            showVideo();
        }
        playerView.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        if (fullScreen) {
            setFullScreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }

    /** The player went full screen: hide what lies below it. */
    protected void hideVideo() {
    }

    /** The player left full screen: show again what hideVideo hid. */
    protected void showVideo() {
    }

    /** Play was tapped on a course that may not be watched yet. */
    protected void showBuyHint() {
    }
}
