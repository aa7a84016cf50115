/*
 * A small loading dialog built on BaseDialog. The constructor inflates the layout and sets an
 * animated drawable as the logo background, and show starts that animation each time the dialog
 * appears. Taps on the full-size container close it unless setDismissOnTouch(false) was called.
 * The description can be set from a string, which also hides the text view when empty, or from a
 * resource id.
 */
package com.belneren.mexueteacher.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseDialog;

public class ProgressDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout container;
    private LinearLayout contentContainer;
    private ImageView loadingLogo;
    private TextView loadingDesc;
    /**
     * Read at tap time, so it can be changed while the dialog is showing.
     */
    private boolean dismissOnTouch = true;

    public ProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.view_cus_progress_small_black_bg_dialog);
        container = (LinearLayout) findViewById(R.id.container);
        container.setOnClickListener(this);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        loadingLogo = (ImageView) findViewById(R.id.loading_logo);
        loadingDesc = (TextView) findViewById(R.id.loading_desc);
        // net_loading_new must be an animation drawable, because show casts this background to
        // AnimationDrawable.
        loadingLogo.setBackgroundResource(R.drawable.net_loading_new);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
                if (isShowing() && dismissOnTouch) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Unlike the String overload, this leaves the view's visibility as it is.
     */
    public void setLoadingDesc(int resId) {
        loadingDesc.setText(context.getResources().getString(resId));
    }
    public void setLoadingDesc(String loading) {
        if(!TextUtils.isEmpty(loading)) {
            // A null or empty string hides the description view.
            loadingDesc.setVisibility(View.VISIBLE);
        }else {
            loadingDesc.setVisibility(View.GONE);
        }
        loadingDesc.setText(loading);
    }

    public void setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
    }

    @Override
    public void show() {
        super.show();
        if (loadingLogo != null) {
            // Started after super.show, each time the dialog is shown. The cast throws
            // ClassCastException if the background is not an AnimationDrawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingLogo.getBackground();
            animationDrawable.start();
        }
    }
}
