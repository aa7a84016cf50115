/*
 * Inflates a layout holding a hint, an image and a list, and fills the list with an article's
 * lines under a title and author header. The frame animation is a static AnimationDrawable built
 * on the first setDate call and reused by every instance after that. startAnimation and
 * stopAnimation do nothing until it exists, and after repleaseAnimation the next setDate rebuilds
 * it from the current view's resources.
 */
package com.belneren.sdk.view;

import android.content.Context;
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

import java.util.List;

/**
 * The voice recording screen's centre: a hint, a voice-wave frame animation that runs while
 * recording, or instead the chosen reading-library article (title, author, its lines) to read
 * aloud. The animation's frames are shared by all instances; repleaseAnimation drops them.
 */
public class ShortAudioAnimationView extends LinearLayout {

    private static AnimationDrawable frameAnimation;

    /**
     * The default drawable comes first, followed by 32 wave frames. At 100 ms each, a full loop of
     * the 33 frames lasts 3.3 seconds.
     */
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
    private ArrayAdapter<ResultBean> adapter;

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
        // The header is added before setAdapter, so the title and author scroll with the lines as
        // the list's first row.
        listView.addHeaderView(header);
        // The ArrayAdapter is given the row layout's R.id.textview and would fill it from
        // toString. getView then overwrites that text with each line's getContent.
        adapter = new ArrayAdapter<ResultBean>(context, R.layout.short_audio_animation_item, R.id.textview) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.textview)).setText(getItem(position).getContent());
                return row;
            }
        };
        listView.setAdapter(adapter);
    }

    /** Sets the screen type and shows the animation's first frame. */
    public void setDate(int type) {
        if (frameAnimation == null) {
            frameAnimation = new AnimationDrawable();
            for (int frame : VOICE_FRAMES) {
                frameAnimation.addFrame(getResources().getDrawable(frame), 100);
            }
            frameAnimation.setOneShot(false);
        }
        // Frame 0 is the default drawable, shown still until startAnimation.
        imageView.setImageDrawable(frameAnimation.getFrame(0));
    }

    public void startAnimation() {
        if (frameAnimation != null) {
            // The drawable is set before start so that the running animation is the one on screen;
            // stopAnimation puts frame 0 back as a plain drawable.
            imageView.setImageDrawable(frameAnimation);
            frameAnimation.start();
        }
    }

    public void stopAnimation() {
        if (frameAnimation != null) {
            frameAnimation.stop();
            imageView.setImageDrawable(frameAnimation.getFrame(0));
        }
    }

    /** Drops the shared frames (when the home screen is rebuilt). */
    public static void repleaseAnimation() {
        if (frameAnimation != null) {
            frameAnimation.stop();
            // Clearing the callback detaches the shared drawable from the last view that showed it
            // before the reference is dropped.
            frameAnimation.setCallback(null);
            frameAnimation = null;
        }
    }

    /** Visibility of the hint, the animation and the article. */
    public void setState(int descViewVisible, int imageVisible, int listVisible) {
        descView.setVisibility(descViewVisible);
        imageView.setVisibility(imageVisible);
        listView.setVisibility(listVisible);
    }

    /** Whether the animation shows, that is no article is being read. */
    public boolean isShowAnimation() {
        // Reads only whether article lines have been loaded; it does not look at the visibilities
        // set by setState.
        return adapter.isEmpty();
    }

    public void setReadingLibraryDate(String title, String author, List<ResultBean> lines) {
        titleView.setText(title);
        authorView.setText(author);
        // A null or empty list keeps the previous lines, though the title and author are still
        // replaced. Otherwise the old lines are cleared first and the list jumps back to the top,
        // where position 0 is the header.
        if (lines != null && lines.size() > 0) {
            adapter.clear();
            adapter.addAll(lines);
            listView.setSelection(0);
        }
    }
}
