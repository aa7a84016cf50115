package com.belneren.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.adapter.ResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音页中间的部分：提示文字（descView）、录音时的声波动画（imageView）、朗读的短文（标题、作者、一行一段）。
 * setState 决定三者哪个显示；选了阅读库的文章后显示短文，不再显示动画（isShowAnimation 为 false）。
 */
public class ShortAudioAnimationView extends LinearLayout {

    private static final int[] VOICE_FRAMES = {
            R.drawable.vioce_default,
            R.drawable.vioce_00, R.drawable.vioce_01, R.drawable.vioce_02, R.drawable.vioce_03,
            R.drawable.vioce_04, R.drawable.vioce_05, R.drawable.vioce_06, R.drawable.vioce_07,
            R.drawable.vioce_08, R.drawable.vioce_09, R.drawable.vioce_10, R.drawable.vioce_11,
            R.drawable.vioce_12, R.drawable.vioce_13, R.drawable.vioce_14, R.drawable.vioce_15,
            R.drawable.vioce_16, R.drawable.vioce_17, R.drawable.vioce_18, R.drawable.vioce_19,
            R.drawable.vioce_20, R.drawable.vioce_21, R.drawable.vioce_22, R.drawable.vioce_23,
            R.drawable.vioce_24, R.drawable.vioce_25, R.drawable.vioce_26, R.drawable.vioce_27,
            R.drawable.vioce_28, R.drawable.vioce_29, R.drawable.vioce_30, R.drawable.vioce_31
    };

    private ImageView imageView;
    private TextView descView;
    private ListView listView;
    private TextView titleView;
    private TextView authorView;
    private ArrayAdapter<String> adapter;
    private AnimationDrawable frameAnimation;
    private boolean showAnimation = true;

    public ShortAudioAnimationView(Context context) {
        super(context);
        init(context);
    }

    public ShortAudioAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.short_audio_animation_view, this);
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        descView = (TextView) rootView.findViewById(R.id.descView);
        listView = (ListView) rootView.findViewById(R.id.listview);
        View header = LayoutInflater.from(context).inflate(R.layout.short_audio_library_header, null);
        titleView = (TextView) header.findViewById(R.id.title);
        authorView = (TextView) header.findViewById(R.id.author);
        listView.addHeaderView(header);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(Color.WHITE);
                return view;
            }
        };
        listView.setAdapter(adapter);
    }

    /** Prepares the voice animation (type: 1 voice comment, 2 reading). */
    public void setDate(int type) {
        if (frameAnimation == null) {
            frameAnimation = new AnimationDrawable();
            for (int frame : VOICE_FRAMES) {
                frameAnimation.addFrame(getResources().getDrawable(frame), 100);
            }
            frameAnimation.setOneShot(false);
        }
        imageView.setBackgroundDrawable(frameAnimation.getFrame(0));
    }

    public void startAnimation() {
        if (frameAnimation != null) {
            imageView.setBackgroundDrawable(frameAnimation);
            if (!frameAnimation.isRunning()) {
                frameAnimation.start();
            }
        }
    }

    public void stopAnimation() {
        if (frameAnimation != null && frameAnimation.isRunning()) {
            frameAnimation.stop();
            imageView.setBackgroundDrawable(frameAnimation.getFrame(0));
        }
    }

    public void setState(int descViewVisible, int imageVisible, int listVisible) {
        descView.setVisibility(descViewVisible);
        imageView.setVisibility(imageVisible);
        listView.setVisibility(listVisible);
        showAnimation = listVisible != View.VISIBLE;
    }

    /** Whether the voice animation is shown (no article of the reading library is). */
    public boolean isShowAnimation() {
        return showAnimation;
    }

    /** Shows the article to read: its title, author and lines. */
    public void setReadingLibraryDate(String title, String author, List<ResultBean> lines) {
        titleView.setText(title);
        authorView.setText(author);
        adapter.clear();
        if (lines != null) {
            for (ResultBean line : lines) {
                adapter.add(line.getContent());
            }
        }
        listView.setSelection(0);
    }
}
