/*
 * Compound view that only inflates the ideology-and-morality appraisal layout into itself. Its
 * only constructor takes a Context, so it is built from code and not inflated from XML attributes.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belneren.mexueteacher.R;

public class IdeologyAndMoralityAppraiseWall extends LinearLayout {
    private Context mContext;
    LayoutInflater layoutInflater;
    private View view;
    public IdeologyAndMoralityAppraiseWall(Context context) {
        super(context);
        init(context);
    }

    private void init ( Context context ) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.ideology_and_morality_appraise,this);
    }
}
