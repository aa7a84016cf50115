/*
 * Voice-comment panel with a looping frame animation above a text list topped by a header. The
 * animation lives in a static field shared by all instances. setDate sizes the image and builds
 * the animation once, so it has to run before startAnimation. startAnimation and stopAnimation run
 * or reset it. releaseAnimation recycles its bitmaps and clears the field, so the next setDate
 * builds it again.
 */
package com.belneren.mexueteacher.languagesumming.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.languagesumming.adapter.AudioTextAdapter;
import com.belneren.mexueteacher.languagesumming.bean.ResultBean;

import java.util.List;

/**
 * 语音点评动画view
 */
public class ShortAudioAnimationView extends LinearLayout{

    private Context context;
    private View rootView;
    private ImageView imageView;
    private TextView descView;
    private ListView listView;
    private TextView titleView;
    private TextView authorView;
    private AudioTextAdapter adapter;
    /**
     * Static, so one animation and its bitmaps are shared by all instances and outlive any single
     * view until releaseAnimation.
     */
    private static AnimationDrawable frameAnimation;
    private int date;

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

    /**
     * 33 frames, vioce_default followed by 32 numbered ones; at 100 ms each, one loop lasts 3.3 s.
     */
    private int[] voiceFrames = {
            R.drawable.vioce_default,
            R.drawable.vioce_00,R.drawable.vioce_01,R.drawable.vioce_02,R.drawable.vioce_03,
            R.drawable.vioce_04,R.drawable.vioce_05,R.drawable.vioce_06,R.drawable.vioce_07,
            R.drawable.vioce_08,R.drawable.vioce_09,R.drawable.vioce_10,R.drawable.vioce_11,
            R.drawable.vioce_12,R.drawable.vioce_13,R.drawable.vioce_14,R.drawable.vioce_15,
            R.drawable.vioce_16,R.drawable.vioce_17,R.drawable.vioce_18,R.drawable.vioce_19,
            R.drawable.vioce_20,R.drawable.vioce_21,R.drawable.vioce_22,R.drawable.vioce_23,
            R.drawable.vioce_24,R.drawable.vioce_25,R.drawable.vioce_26,R.drawable.vioce_27,
            R.drawable.vioce_28,R.drawable.vioce_29,R.drawable.vioce_30,R.drawable.vioce_31
    };

    public ShortAudioAnimationView(Context context) {
        super(context);
        init(context);
    }

    public ShortAudioAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShortAudioAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.short_audio_animation_view, this);
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        descView = (TextView) rootView.findViewById(R.id.descView);
        listView = (ListView) rootView.findViewById(R.id.listview);

        adapter = new AudioTextAdapter(context);
        View header = LayoutInflater.from(context).inflate(R.layout.short_audio_library_header, null);
        titleView = (TextView) header.findViewById(R.id.title);
        authorView = (TextView) header.findViewById(R.id.author);
        // The header is added before setAdapter, which older Android versions require, and it
        // takes list position 0 ahead of the adapter's rows.
        listView.addHeaderView(header);

        listView.setAdapter(adapter);
	}

    public void setDate(int date) {
        this.date = date;
        //图片大小规定
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Width is the screen width minus 5 dp on each side; if dp2px returns 15, a 1080 px screen
        // gives 1050.
        params.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 5.0F) * 2;
        // Height keeps a 734:380 ratio to the screen width with integer division, so 1080 * 380 /
        // 734 = 559; the bottom margin is 8% of the width, 1080 * 8 / 100 = 86.
        params.height = ScreenUtils.getScreenWidth(context) * 380 / 734;
        params.bottomMargin = ScreenUtils.getScreenWidth(context) * 8 / 100;
        imageView.setLayoutParams(params);

        //帧动画
        if (frameAnimation == null) {
            // Frames are decoded only while no shared animation exists, so later setDate calls on
            // any instance reuse the same bitmaps.
            frameAnimation = new AnimationDrawable();
            for (int i = 0; i < voiceFrames.length; i++) {
                frameAnimation.addFrame(new BitmapDrawable(getResources(),
                        BitmapFactory.decodeResource(getResources(), voiceFrames[i])), 100);
            }
        }
        frameAnimation.setOneShot(false);
        // The first frame stays as a static background until startAnimation swaps in the animation
        // itself.
        imageView.setBackgroundDrawable(frameAnimation.getFrame(0));
    }

    public void startAnimation() {
        // The isRunning check keeps a repeated call from restarting an animation that is already
        // playing.
        imageView.setBackgroundDrawable(frameAnimation);
        if (frameAnimation != null && !frameAnimation.isRunning()) {
            frameAnimation.start();
        }
    }

    public void stopAnimation() {
        // Only a running animation is stopped and reset to its first frame; otherwise the
        // background stays as it is.
        if (frameAnimation != null && frameAnimation.isRunning()) {
            frameAnimation.stop();
            imageView.setBackgroundDrawable(frameAnimation.getFrame(0));
        }
    }

    public static void releaseAnimation() {
        if (frameAnimation != null) {
            // Each frame's bitmap is recycled and its callback cleared, then the field is nulled;
            // recycled bitmaps cannot be drawn, so no view should still be showing these frames.
            int count = frameAnimation.getNumberOfFrames();
            for (int i = 0; i < count; i++) {
                Drawable drawable = frameAnimation.getFrame(i);
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().recycle();
                }
                drawable.setCallback(null);
            }
            frameAnimation.setCallback(null);
            frameAnimation = null;
        }
    }

    /**
     * 设置界面状态
     */
    public void setState(int descViewVisible, int imageVisible, int listVisible){
        // Takes View visibility constants such as View.VISIBLE or View.GONE, applied to the
        // description, the image and the list in that order.
        descView.setVisibility(descViewVisible);
        imageView.setVisibility(imageVisible);
        listView.setVisibility(listVisible);
    }

    /**
     * 设置语音短文内容
     */
    public void setReadingLibraryDate(String title, String author, List<ResultBean> shortAudioInfo) {
        // Title and author always update; a null or empty list keeps the previous rows, while a
        // new list scrolls back to position 0, the header.
        titleView.setText(title);
        authorView.setText(author);
        if(shortAudioInfo != null && shortAudioInfo.size() > 0){
            adapter.setList(shortAudioInfo);
            listView.setSelection(0);
        }
    }

    public boolean isAdapterEmpty(){
        // Counts only adapter rows and not the header, so a list holding just the header reports
        // empty.
        return adapter == null || adapter.getCount() == 0;
    }
}
