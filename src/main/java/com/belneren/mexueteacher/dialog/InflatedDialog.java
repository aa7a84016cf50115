/*
 * Base for dialogs that inflate and bind their layout during construction, then set it as content.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class InflatedDialog extends Dialog {
    protected Context context;
    protected View contentView;

    /**
     * getLayoutId and bindViews run inside this super constructor, before subclass field
     * initializers and constructor bodies. They must not depend on subclass fields.
     */
    public InflatedDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        ViewGroup p = new FrameLayout(context);
        p.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to p and returns p. contentView is
        // therefore the FrameLayout wrapper, not the layout's own root.
        contentView = inflater.inflate(getLayoutId(), p);
        bindViews(contentView);
        setContentView(contentView);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void bindViews(View rootView);
}
