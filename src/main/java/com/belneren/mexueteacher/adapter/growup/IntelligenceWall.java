package com.belneren.mexueteacher.adapter.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belneren.mexueteacher.R;

/**
 * Inflates the same layout as IdeologyAndMoralityAppraiseWall. Only the single-argument
 * constructor exists.
 */
public class IntelligenceWall extends LinearLayout {
    private Context mContext;
    LayoutInflater layoutInflater;
    private View view;
    public IntelligenceWall(Context context) {
        super(context);
        init(context);
    }

    private void init ( Context context ) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.ideology_and_morality_appraise,this);
    }
}
