/*
 * Shows a full-screen, undimmed dialog with an optional title, an optional message and up to two
 * buttons, and reports the user's choice to an OnNormalRemindListener. The constructor stores the
 * texts before calling init, because init reads them to fill and hide views. Only after init has
 * looked up the views does it register this class as their click listener. Pressing a button, or
 * tapping the outer container while the dialog is showing, first dismisses the dialog and then
 * calls onRemind or onCancel.
 */
package com.belneren.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.sdk.R;
import com.belneren.sdk.utils.DeviceUtils;

public class GrowthPhotoWallNormalRemindDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView sureBtn;
    private TextView cancelBtn;
    private TextView titleView;
    private TextView contentView;
    private ImageView imageView;
    private LinearLayout container;
    private LinearLayout contentContainer;
    private OnNormalRemindListener listener;
    private WindowManager.LayoutParams layoutParams;//对话框布局params

    private String sureText;
    private String cancelText;
    private String content;
    private String title;
    private int drawable;
    private int gravity = -1;
    public GrowthPhotoWallNormalRemindDialog(Context context, String title,String content,
                                             String sureText, String cancelText, OnNormalRemindListener listener) {
        super(context, R.style.normal_remind_dialog);
        this.context = context;
        this.listener = listener;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.content = content;
        this.title = title;

        init();

        container.setOnClickListener(this);
        // Giving contentContainer its own listener makes it consume taps, so a tap inside the
        // dialog body does not reach container and close the dialog; onClick ignores that id.
        contentContainer.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    private void init(){
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.normal_remind_dialog);
        // Window attributes are read only after setContentView, and the window is stretched to the
        // full screen size that DeviceUtils reports; dimAmount 0 leaves the screen behind
        // undimmed.
        layoutParams=this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0f;
        int height = DeviceUtils.getScreenHeight(context);
        int width = DeviceUtils.getScreenWidth(context);
        layoutParams.height = height;
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);

        container = (LinearLayout) findViewById(R.id.container);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        contentView = (TextView) findViewById(R.id.content);
        titleView = (TextView) findViewById(R.id.title);
        imageView = (ImageView) findViewById(R.id.image);
        sureBtn = (TextView)findViewById(R.id.sure_btn);
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        // Title and message are shown only when their text is non-null and non-empty; otherwise
        // their visibility stays as the layout declares it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }
        if(gravity >= 0){
            contentView.setGravity(gravity);
        }
        if (drawable > 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(drawable);
        }
        // A null or empty button text hides that button with GONE, so passing null for one text
        // gives a single-button dialog.
        if(TextUtils.isEmpty(sureText)){
            sureBtn.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(cancelText)){
            cancelBtn.setVisibility(View.GONE);
        }
        sureBtn.setText(sureText);
        cancelBtn.setText(cancelText);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // A container tap dismisses and cancels only while the dialog is showing, so a repeated
        // tap during dismissal does not report a second cancel.
        if (i == R.id.container) {
            if (isShowing()) {
                dismiss();
                if (listener != null) {
                    listener.onCancel(v);
                }
            }
        } else if (i == R.id.content_container) {
        } else if (i == R.id.cancel_btn) {
            dismiss();
            if (listener != null) {
                listener.onCancel(v);
            }
        } else if (i == R.id.sure_btn) {
            // Confirm dismisses before notifying, so the listener runs with the dialog already
            // closing.
            dismiss();
            if (listener != null) {
                listener.onRemind(v);
            }
        }
    }

    /**
     * Each callback receives the tapped view, so onCancel can tell a container tap from the cancel
     * button by its id.
     */
    public interface OnNormalRemindListener {
        public void onRemind(View view);
        public void onCancel(View view);
    }
}
