/*
 * Inflates a fixed layout into itself and exposes a title and two tappable images. Each setter
 * only forwards to views that the constructor looks up once.
 */
package com.belneren.mexueteacher.messages.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

/**
 * The chat screens' title bar: a back button on the left, the title, a button on the right.
 */
public class EaseTitleBar extends RelativeLayout {

    private TextView titleView;
    private ImageView leftImage;
    private ImageView rightImage;

    public EaseTitleBar(Context context) {
        // Delegates to the two-argument constructor, so the layout is inflated and the three views
        // are found whichever constructor is used.
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views to the bar, which is why
        // findViewById on this finds them in the next lines.
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        titleView = (TextView) findViewById(R.id.title);
        leftImage = (ImageView) findViewById(R.id.left_image);
        rightImage = (ImageView) findViewById(R.id.right_image);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE. Only the right image changes, and
     * its click listener stays set.
     */
    public void setRightLayoutVisibility(int visibility) {
        rightImage.setVisibility(visibility);
    }
}
