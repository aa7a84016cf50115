/*
 * Dialog offering two ways to start a growth post over a blurred snapshot of the screen behind it:
 * the camera option opens ShortVideoActivity and the photos option opens
 * MultiImageSelectorActivity with going back turned off. The constructor builds the views through
 * setupViews and then attaches this dialog as click listener to the close button and both options.
 * Each of those three clicks ends by dismissing the dialog.
 */
package com.belneren.mexueteacher.growth.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.MultiImageSelectorActivity;
import com.belneren.mexueteacher.activity.ShortVideoActivity;
import com.belneren.mexueteacher.base.BaseDialog;
import com.belneren.mexueteacher.bean.MultiImageSelectorBean;
import com.belneren.mexueteacher.mine.util.ActivityBlurUtil;

public class GrowthConfigDialog extends BaseDialog implements View.OnClickListener {

    private ConstraintLayout container;
    private ImageView closeButton;
    private LinearLayout cameraLayout;
    private LinearLayout phonesLayout;

    public GrowthConfigDialog(@NonNull Context context) {
        super(context);
        setupViews();
        closeButton.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        phonesLayout.setOnClickListener(this);
    }

    private void setupViews(){
        setContentView(R.layout.dialog_choose_growth_config);
        container = (ConstraintLayout) findViewById(R.id.cl_container);
        closeButton = (ImageView) findViewById(R.id.iv_dialog_growth_close);
        cameraLayout = (LinearLayout) findViewById(R.id.ll_dialog_growth_camera);
        phonesLayout = (LinearLayout) findViewById(R.id.ll_dialog_growth_phones);
        // The cast means the dialog must be created with an Activity as its context; any other
        // Context type throws ClassCastException.
        Bitmap bitmap = ActivityBlurUtil.getBlurBitmap((Activity) context);
        // The blurred bitmap of the host activity becomes the dialog background.
        container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_dialog_growth_camera:
                context.startActivity(ShortVideoActivity.createIntent(context, 30, true, true, false));
                break;
            case R.id.ll_dialog_growth_phones:
                MultiImageSelectorBean multiImageSelectorBean = new MultiImageSelectorBean();
                // setGoBack(false) is set on the selector options before they go into the intent.
                multiImageSelectorBean.setGoBack(false);
                context.startActivity(MultiImageSelectorActivity.createIntent(context, multiImageSelectorBean));
                break;
            case R.id.cl_container:
                return;
        }
        // Reached by the close button and by both options after they start their activity, so each
        // of them closes the dialog.
        dismiss();
    }
}
