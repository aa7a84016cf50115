package com.belneren.sdk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup filling the screen width whose content is inflated from a layout into view; a tap outside
 * closes it.
 */
public abstract class BasePopuWindow extends PopupWindow {

    protected Context context;
    protected View view;

    public BasePopuWindow(Context context, int layoutRes) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
