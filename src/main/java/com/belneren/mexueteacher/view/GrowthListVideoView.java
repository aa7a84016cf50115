package com.belneren.mexueteacher.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The old screens' name for com.belneren.mexueteacher.widget.GrowthListVideoView: a video cover
 * that plays the video when tapped.
 */
public class GrowthListVideoView extends com.belneren.mexueteacher.widget.GrowthListVideoView {

    public GrowthListVideoView(Context context) {
        super(context);
    }

    public GrowthListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
