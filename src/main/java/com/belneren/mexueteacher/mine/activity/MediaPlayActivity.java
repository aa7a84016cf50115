package com.belneren.mexueteacher.mine.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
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
 * Base of a course screen with a video on top: the cover picture with a play button, below it the
 * course's details (rl_below_info) and, for a course not bought, the price and buy button
 * (fl_buy, bm_price, bm_buy); a share button (iv_share) on the video.
 * startPlay plays the course's video; tapping play before there is one (the course is not bought)
 * calls showBuyHint. While playing, the full-screen button turns the screen to landscape and calls
 * hideVideo (the subclass hides what is below the video), back turns it upright again and calls
 * showVideo.
    private FrameLayout videoArea;
    private ImageView playView;
    private TextView fullScreenView;
    private String videoTitle;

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
        setContentView(buildContent());
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        videoArea = new FrameLayout(this);
        videoArea.setBackgroundColor(Color.BLACK);
        int width = getResources().getDisplayMetrics().widthPixels;
        root.addView(videoArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16));
        videoView = new VideoView(this);
        videoView.setVisibility(View.GONE);
        videoArea.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(this);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoArea.addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        playView = new ImageView(this);
        playView.setImageResource(android.R.drawable.ic_media_play);
        videoArea.addView(playView, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.CENTER));
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(videoUrl)) {
                    showBuyHint();
                } else {
                    play();
                }
            }
        });
        ImageView shareView = new ImageView(this);
        shareView.setId(R.id.iv_share);
        shareView.setImageResource(android.R.drawable.ic_menu_share);
        videoArea.addView(shareView, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.RIGHT));
        fullScreenView = new TextView(this);
        fullScreenView.setText("全屏");
        fullScreenView.setTextColor(Color.WHITE);
        fullScreenView.setPadding(dp(10), dp(6), dp(10), dp(6));
        fullScreenView.setVisibility(View.GONE);
        videoArea.addView(fullScreenView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        fullScreenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen(!fullScreen);
            }
        });
        FrameLayout below = new FrameLayout(this);
        below.setId(R.id.rl_below_info);
        root.addView(below, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        FrameLayout buy = new FrameLayout(this);
        buy.setId(R.id.fl_buy);
        buy.setVisibility(View.GONE);
        LinearLayout buyBar = new LinearLayout(this);
        buyBar.setGravity(Gravity.CENTER_VERTICAL);
        buyBar.setPadding(dp(15), 0, dp(15), 0);
        TextView price = new TextView(this);
        price.setId(R.id.bm_price);
        price.setTextColor(Color.parseColor("#f5a623"));
        price.setTextSize(18f);
        buyBar.addView(price, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button buyButton = new Button(this);
        buyButton.setId(R.id.bm_buy);
        buyButton.setText("立即购买");
        buyBar.addView(buyButton);
        buy.addView(buyBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
        root.addView(buy, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    /** Plays the course's video at once. */
        videoTitle = title;
        if (!TextUtils.isEmpty(url)) {
            play();
    private void play() {
        videoView.setVisibility(View.VISIBLE);
        fullScreenView.setVisibility(View.VISIBLE);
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
    protected void setCoverImage(String url) {
        ImageLoader.loadImageWithDefault(url, coverView);
    }

        setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup.LayoutParams params = videoArea.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
        videoArea.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!fullScreen) {
            ViewGroup.LayoutParams params = videoArea.getLayoutParams();
            params.height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
            videoArea.setLayoutParams(params);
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
    /** The screen went full: hide what is below the video. */
    /** The screen is upright again: show what is below the video. */
    /** Play was tapped on a course that is not bought. */
    protected void showBuyHint() {
    }
}
