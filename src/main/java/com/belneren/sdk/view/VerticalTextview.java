/*
 * Cycles through a list of strings using TextSwitcher's two TextViews. A self-reposting Runnable
 * on the main-thread handler calls showNext every stillTime milliseconds, and showNext writes the
 * next string into the hidden view before swapping. Call setTextList, then startAutoScroll. The
 * scrolling flag remembers the request, so attaching to a window restarts the timer and detaching
 * pauses it.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * One-line ticker: shows its texts one after another, each for the still time, the next one
 * sliding in from below over the animation time. A tap reports the index of the text shown.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<String> textList = new ArrayList<String>();
    /**
     * -1 means no text is shown, and clicks are ignored then.
     */
    private int currentIndex = -1;
    private long stillTime = 3000;
    private boolean scrolling;
    private OnItemClickListener itemClickListener;

    /**
     * Reposting after each switch makes the interval count from the start of a slide, so the 300
     * ms animation falls inside the 3000 ms default.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setAnimTime(300);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && currentIndex >= 0 && currentIndex < textList.size()) {
                    itemClickListener.onItemClick(currentIndex);
                }
            }
        });
    }

    @Override
    public View makeView() {
        // setFactory calls this for both of the switcher's views, so both share this look.
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextSize(14f);
        t.setTextColor(Color.parseColor("#333333"));
        return t;
    }

    public void setAnimTime(int animTime) {
        // The new text slides in from one own height below to its place, while the old text leaves
        // upward by its own height; both slides last animTime.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animTime);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(animTime);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(int time) {
        // Takes effect at the next post; a switch already pending keeps its old delay.
        stillTime = time;
    }

    /** Sets the texts and shows the first. */
    public void setTextList(ArrayList<String> titles) {
        // Keeps the given list itself, not a copy, so later changes to it are shown as the ticker
        // wraps. The first text appears without animation.
        textList = titles == null ? new ArrayList<String>() : titles;
        currentIndex = -1;
        if (!textList.isEmpty()) {
            currentIndex = 0;
            setCurrentText(textList.get(0));
        }
    }

    public void startAutoScroll() {
        // Guarded so that repeated calls do not queue a second runnable and double the speed.
        if (!scrolling) {
            scrolling = true;
            handler.removeCallbacks(next);
            handler.postDelayed(next, stillTime);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void showNext() {
        if (textList.isEmpty()) {
            return;
        }
        // Wraps around: with three texts, index 2 moves to 0.
        currentIndex = (currentIndex + 1) % textList.size();
        ((TextView) getNextView()).setText(textList.get(currentIndex));
        super.showNext();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            // Resumes with a full still time rather than the time that was left before detaching.
            handler.removeCallbacks(next);
            handler.postDelayed(next, stillTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paused while off screen; scrolling stays wanted and resumes when attached again.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
