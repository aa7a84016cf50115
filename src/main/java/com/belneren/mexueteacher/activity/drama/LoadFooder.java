/*
 * A centred footer holding one TextView. Taps on the text go to the listener set by
 * setOnLoadFooderListener and are ignored while none is set.
 */
package com.belneren.mexueteacher.activity.drama;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表底部的“查看更多”：点了交给 OnLoadFooderListener。
 */
public class LoadFooder extends LinearLayout {

    public interface OnLoadFooderListener {
        void onLoadFooder();
    }

    private OnLoadFooderListener listener;

    public LoadFooder(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        TextView more = new TextView(context);
        more.setText("查看更多");
        more.setTextSize(14f);
        more.setTextColor(Color.parseColor("#999999"));
        more.setGravity(Gravity.CENTER);
        // The minimum height is 44 dp converted to pixels, e.g. 88 px at density 2.0.
        more.setMinHeight((int) (44 * context.getResources().getDisplayMetrics().density));
        addView(more, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLoadFooder();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being forwarded.
     */
    public void setOnLoadFooderListener(OnLoadFooderListener listener) {
        this.listener = listener;
    }
}
