/*
 * Bottom popup from R.layout.popu_grow_up_send that offers picture-text or video, with the popup
 * itself as click listener for both choices, the cancel button and the root view.
 */
package com.belneren.mexueteacher.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.view.BasePopuWindow;

/**
 * 发成长的选择：图文（R.id.pic_container）或视频（R.id.video_container）。点其中一项先关闭，
 * 再交给 IListener.onClicked；点取消或空白处关闭。
 */
public class GrowUpSendPopu extends BasePopuWindow implements View.OnClickListener {

    private final IListener listener;

    public GrowUpSendPopu(Activity context, IListener listener) {
        super(context, R.layout.popu_grow_up_send);
        this.listener = listener;
        view.findViewById(R.id.pic_container).setOnClickListener(this);
        view.findViewById(R.id.video_container).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        // The root view's listener catches taps on the blank area around the panel, and those taps
        // only dismiss.
        view.setOnClickListener(this);
    }

    public void show() {
        // context is cast back to Activity to reach its window's decor view, so the popup sits at
        // the bottom of the screen whatever layout the screen uses.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses first; only the two choice containers reach the listener, which
        // gets the tapped view so it can tell them apart by id.
        dismiss();
        if ((v.getId() == R.id.pic_container || v.getId() == R.id.video_container) && listener != null) {
            listener.onClicked(v);
        }
    }

    public interface IListener {
        void onClicked(View v);
    }
}
