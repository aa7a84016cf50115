/*
 * Builds its whole layout in code. From top to bottom: a black 16:9 video area holding the video,
 * cover, play button, share button and full-screen label; a weighted area that takes the remaining
 * height; and a hidden buy bar. Subclasses fill those views by id and call setCoverImage and
 * startPlay. The videoUrl kept by startPlay decides whether a play tap plays the video or calls
 * showBuyHint. A fullScreen flag drives the orientation, the video area's height and the hideVideo
 * and showVideo hooks.
 */
package com.belneren.mexueteacher.mine.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
 * Base of a course screen with a video on top: the cover picture with a play button, below it the
 * course's details (rl_below_info) and, for a course not bought, the price and buy button
 * (fl_buy, bm_price, bm_buy); a share button (iv_share) on the video.
 * startPlay plays the course's video; tapping play before there is one (the course is not bought)
 * calls showBuyHint. While playing, the full-screen button turns the screen to landscape and calls
 * hideVideo (the subclass hides what is below the video), back turns it upright again and calls
 * showVideo.
 */
public abstract class MediaPlayActivity extends BaseActivity {

    private FrameLayout videoArea;
    private VideoView videoView;
    private ImageView coverView;
    private ImageView playView;
    private TextView fullScreenView;
    /**
     * Empty or null until startPlay receives a URL. While it is empty, play taps call showBuyHint.
     */
    private String videoUrl;
    private String videoTitle;
    /**
     * True from a full-screen tap until the next tap or back press. onConfigurationChanged and
     * onBackPressed read it.
     */
    private boolean fullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContent());
    }

    private int dp(int value) {
        // Converts dp to pixels using the display density and truncates. For example, at density
        // 2.75, 48 dp gives 132 px and 40 dp gives 110 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        videoArea = new FrameLayout(this);
        videoArea.setBackgroundColor(Color.BLACK);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The height is the screen width times 9/16 in integer maths. For example, a width of 1080
        // px gives 9720 / 16 = 607.5, truncated to 607 px.
        root.addView(videoArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16));

        videoView = new VideoView(this);
        // The video starts hidden. Children added later are drawn on top, so the cover covers the
        // video, and the play, share and full-screen views sit above both.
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
                // A course with no URL yet shows the buy hint instead of playing.
                if (TextUtils.isEmpty(videoUrl)) {
                    showBuyHint();
                } else {
                    play();
                }
            }
        });
        ImageView shareView = new ImageView(this);
        // The resource ids let subclasses find these views with findViewById.
        shareView.setId(R.id.iv_share);
        shareView.setImageResource(android.R.drawable.ic_menu_share);
        videoArea.addView(shareView, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.RIGHT));
        fullScreenView = new TextView(this);
        fullScreenView.setText("全屏");
        fullScreenView.setTextColor(Color.WHITE);
        fullScreenView.setPadding(dp(10), dp(6), dp(10), dp(6));
        // Hidden until play() shows it.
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
        // A height of 0 with weight 1 lets this area take whatever height the video area and buy
        // bar leave.
        root.addView(below, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        FrameLayout buy = new FrameLayout(this);
        buy.setId(R.id.fl_buy);
        // Hidden here; a subclass shows it through the fl_buy id.
        buy.setVisibility(View.GONE);
        LinearLayout buyBar = new LinearLayout(this);
        buyBar.setGravity(Gravity.CENTER_VERTICAL);
        buyBar.setPadding(dp(15), 0, dp(15), 0);
        TextView price = new TextView(this);
        price.setId(R.id.bm_price);
        price.setTextColor(Color.parseColor("#f5a623"));
        price.setTextSize(18f);
        // Width 0 with weight 1 lets the price fill the bar to the left of the button.
        buyBar.addView(price, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button buyButton = new Button(this);
        buyButton.setId(R.id.bm_buy);
        buyButton.setText("立即购买");
        buyBar.addView(buyButton);
        buy.addView(buyBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
        root.addView(buy, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** Plays the course's video at once. */
    protected void startPlay(String url, String title) {
        videoUrl = url;
        videoTitle = title;
        // An empty URL is only stored. The cover and play button stay, and a later tap calls
        // showBuyHint.
        if (!TextUtils.isEmpty(url)) {
            play();
        }
    }

    private void play() {
        // Hides the cover and the play button. Nothing in this class shows them again.
        coverView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        fullScreenView.setVisibility(View.VISIBLE);
        // Attaches a new MediaController on each play.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
    }

    protected void setCoverImage(String url) {
        ImageLoader.loadImageWithDefault(url, coverView);
    }

    private void setFullScreen(boolean full) {
        fullScreen = full;
        // Requests the orientation and sets the area's height in the same call.
        setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup.LayoutParams params = videoArea.getLayoutParams();
        if (full) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            hideVideo();
        } else {
            // Goes back to the width times 9/16, using the width read now. onConfigurationChanged
            // recomputes it with the new width when it runs outside full screen.
            params.height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
            showVideo();
        }
        videoArea.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In full screen the height stays MATCH_PARENT. Otherwise the 16:9 height is recomputed
        // from the current width, so a 1080 px width gives 607 px.
        if (!fullScreen) {
            ViewGroup.LayoutParams params = videoArea.getLayoutParams();
            params.height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
            videoArea.setLayoutParams(params);
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only leaves full screen and keeps the screen open.
        if (fullScreen) {
            setFullScreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a video that is playing. Nothing in this class resumes it.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops playback before the base class is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }

    /** The screen went full: hide what is below the video. */
    protected void hideVideo() {
    }

    /** The screen is upright again: show what is below the video. */
    protected void showVideo() {
    }

    /** Play was tapped on a course that is not bought. */
    protected void showBuyHint() {
    }
}
