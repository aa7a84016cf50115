/*
 * Each view inflates its own layout into itself while it is being constructed, then binds its
 * fields; onClick is an empty hook for subclasses to override.
 */
package com.belneren.mexueteacher.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * Base of the custom views built from a layout: inflates getContentView() into itself and binds it
 * with ButterKnife.
 */
public abstract class BaseView extends FrameLayout implements View.OnClickListener {

    protected Context mContext;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // getContentView() is called from the base constructor, before the subclass's fields are
        // initialized, so it should return a constant. attachToRoot=true puts the layout inside
        // this frame.
        LayoutInflater.from(context).inflate(getContentView(), this, true);
        ButterKnife.bind(this);
    }

    protected abstract int getContentView();

    @Override
    public void onClick(View v) {
    }
}
