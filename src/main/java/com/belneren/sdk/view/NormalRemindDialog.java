/*
 * Full-screen dialog with an optional title, message, image and up to two buttons. Each
 * constructor stores its arguments, calls init to build and fill the views, then registers the
 * dialog as click listener on the outer container, the content box and both buttons. onClick
 * dismisses on a tap on the container or either button and ignores taps on the content box; only
 * the confirm button reaches the OnNormalRemindListener. The three constructors differ only in
 * whether gravity and drawable are passed, and the fields must be set before init because init
 * reads them.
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

/**
 * 正常的dialog
 * 参数 title,content,gravity(content的居父),sureText,cancelText,listener
 */

public class NormalRemindDialog extends Dialog implements View.OnClickListener {
    private LinearLayout container;
    private LinearLayout contentContainer;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    private OnNormalRemindListener listener;
    private String title;
    private String content;
    private TextView contentView;
    private TextView titleView;
    private ImageView imageView;
    private TextView sureBtn, cancelBtn;
    private String sureText, cancelText;
    /**
     * -1 leaves the message's layout gravity untouched; init applies only values of 0 or more.
     */
    private int gravity = -1;
    /**
     * Drawable resource id; 0, the value when a constructor omits it, keeps the image hidden since
     * init shows it only for a positive id.
     */
    private int drawable;

    public NormalRemindDialog(Context context, String title, String content, int gravity, int drawable,
            String sureText, String cancelText, OnNormalRemindListener listener) {
        super(context, R.style.normal_remind_dialog);
        this.context = context;
        this.listener = listener;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.content = content;
        this.title = title;
        this.gravity = gravity;
        this.drawable = drawable;
        // init must come before the listener registrations below because it assigns the views they
        // use.
        init();
        container.setOnClickListener(this);
        contentContainer.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * Without a gravity argument the field stays -1, so the message keeps its layout gravity.
     */
    public NormalRemindDialog(Context context, String title, String content, int drawable, String sureText,
            String cancelText, OnNormalRemindListener listener) {
        super(context, R.style.normal_remind_dialog);
        this.context = context;
        this.listener = listener;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.content = content;
        this.title = title;
        this.drawable = drawable;
        init();
        container.setOnClickListener(this);
        contentContainer.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * Omits both gravity and drawable, leaving -1 and 0: the message keeps its layout gravity and
     * no image is shown.
     */
    public NormalRemindDialog(Context context, String title, String content, String sureText, String cancelText,
            OnNormalRemindListener listener) {
        super(context, R.style.normal_remind_dialog);
        this.context = context;
        this.listener = listener;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.content = content;
        this.title = title;
        init();
        container.setOnClickListener(this);
        contentContainer.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    private void init() {
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.normal_remind_dialog);
        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // dimAmount 0 turns off dimming behind the window.
        layoutParams.dimAmount = 0;
        // The window is sized to the screen height and width from DeviceUtils, so it covers the
        // whole display.
        int height = DeviceUtils.getScreenHeight(context);
        int weight = DeviceUtils.getScreenWidth(context);
        layoutParams.height = height;
        layoutParams.width = weight;
        getWindow().setAttributes(layoutParams);
        container = (LinearLayout) findViewById(R.id.container);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        contentView = (TextView) findViewById(R.id.content);
        titleView = (TextView) findViewById(R.id.title);
        imageView = (ImageView) findViewById(R.id.image);
        sureBtn = (TextView) findViewById(R.id.sure_btn);
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        // Title, message and image keep the visibility the layout gives them unless a value is
        // supplied; init only ever makes them visible.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }
        if (gravity >= 0) {
            contentView.setGravity(gravity);
        }
        if (drawable > 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(drawable);
        }
        // A button is hidden when its label is null or empty, so passing null for cancelText
        // yields a single-button dialog.
        if (TextUtils.isEmpty(sureText)) {
            sureBtn.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelBtn.setVisibility(View.GONE);
        }
        // The text is set even on a hidden button.
        sureBtn.setText(sureText);
        cancelBtn.setText(cancelText);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the container around the content box dismisses the dialog, guarded by
        // isShowing.
        if (id == R.id.container) {
            if (isShowing()) {
                dismiss();
            }
        } else if (id != R.id.content_container) {
            // 点击内容区域不做处理
            if (id == R.id.cancel_btn) {
                // Cancel only closes the dialog; the listener is not told.
                dismiss();
            } else if (id == R.id.sure_btn) {
                // Confirm dismisses first, so the listener runs with the dialog already closing,
                // and it receives the confirm button view.
                dismiss();
                if (listener != null) {
                    listener.onRemind(v);
                }
            }
        }

    }

    /**
     * Callback fired only by the confirm button; v is that button.
     */
    public interface OnNormalRemindListener {
        public void onRemind(View v);
    }
}
