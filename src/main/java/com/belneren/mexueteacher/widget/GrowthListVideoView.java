/*
 * A FrameLayout holding a centre-cropped cover and a centred play icon, clickable as a whole.
 * setDate stores the URL and works out the cover size from the screen width minus 32 dp and the
 * "width,height" string. It writes that size into the view's existing layout params and loads the
 * cover with Picasso; onClick then opens VideoPlayActivity for the stored URL. The size takes
 * effect only once a parent has given the view layout params.
 */
package com.belneren.mexueteacher.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.widget.playvideo.VideoPlayActivity;
import com.squareup.picasso.Picasso;

/**
 * 成长记录列表里的视频：封面图加播放按钮，点击全屏播放。
 * 封面按视频宽高（"宽,高"）取大小：横屏视频占满宽度，竖屏视频占一半宽度。
 */
public class GrowthListVideoView extends FrameLayout implements View.OnClickListener {

    private final ImageView coverView;
    /**
     * Null until setDate; a click before then, or with an empty URL, does nothing.
     */
    private String videoUrl;

    public GrowthListVideoView(Context context) {
        this(context, null);
    }

    public GrowthListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView playView = new ImageView(context);
        playView.setImageResource(R.drawable.reading_playvoice_play);
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
    }

    /**
     * videoWH is "width,height" of the video; empty or unreadable sizes give a 16:9 cover.
     */
    public void setDate(String videoUrl, String videoImg, String videoWH) {
        this.videoUrl = videoUrl;
        int maxWidth = getResources().getDisplayMetrics().widthPixels
                - (int) (32 * getResources().getDisplayMetrics().density);
        int width = maxWidth;
        // The default is 16:9. For example, a 1080 px screen at density 3 gives maxWidth 984 and a
        // height of 553.
        int height = maxWidth * 9 / 16;
        if (!TextUtils.isEmpty(videoWH)) {
            String[] split = videoWH.split(",");
            // A non-numeric part, a missing second part, or a zero width (division by zero) throws
            // here, which leaves the 16:9 size.
            try {
                int w = Integer.parseInt(split[0].trim());
                int h = Integer.parseInt(split[1].trim());
                // Landscape covers get the full width; portrait and square covers get half. For
                // example, "1280,720" on 984 gives 984 x 553, and "720,1280" gives 492 x 874.
                int coverWidth = w > h ? maxWidth : maxWidth / 2;
                height = h * coverWidth / w;
                width = coverWidth;
            } catch (RuntimeException e) {
                // keep 16:9
            }
        }
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params the computed size is dropped, but the cover still loads.
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
        if (TextUtils.isEmpty(videoImg)) {
            coverView.setImageResource(R.drawable.growth_video_default);
        } else {
            // The default image shows while loading and when loading fails.
            Picasso.with(getContext()).load(videoImg).placeholder(R.drawable.growth_video_default)
                    .error(R.drawable.growth_video_default).into(coverView);
        }
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(videoUrl)) {
            getContext().startActivity(VideoPlayActivity.getIntent(getContext(), videoUrl));
        }
    }
}
