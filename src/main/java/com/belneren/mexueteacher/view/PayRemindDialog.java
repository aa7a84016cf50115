/*
 * Shows a payment result as a full-screen, non-cancelable dialog with a title, a message and a
 * logo. The constructor stores its arguments before init, because init reads them to fill the
 * views and pick the buttons, and only then wires the clicks. The sure button passes the tap and
 * the stored success flag to OnPayRemindListener and then dismisses; the cancel button only
 * dismisses.
 */
package com.belneren.mexueteacher.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.utils.DeviceUtils;

public class PayRemindDialog extends Dialog implements View.OnClickListener {
    private TextView contentView;
    private TextView titleView;
    private TextView sureBtn;
    private TextView cancelBtn;
    private RelativeLayout container;
    private LinearLayout contentContainer;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    private ImageView logoImage;


    private OnPayRemindListener listener;
    private String sureText;
    private String content;
    private String title;
    private int drawable;
    private boolean isSuccess;
    private int returnType;

    public PayRemindDialog(Context context, String title, String content, int drawable,boolean isSuccess,int returnType, OnPayRemindListener listener) {
        super(context, R.style.normal_remind_dialog);
        this.context = context;
        this.listener = listener;
        this.content = content;
        this.title = title;
        this.drawable = drawable;
        this.isSuccess = isSuccess;
        this.returnType = returnType;
        init();
        setListener();
    }


    private void init(){
        // Back presses and outside touches do not close the dialog; only the buttons do.
        setCancelable(false);
        setContentView(R.layout.pay_remind_dialog);
        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // A zero dim amount leaves the content behind the dialog undimmed.
        layoutParams.dimAmount = 0.0f;
        // The window is sized to the full screen, so the container layout covers it.
        layoutParams.height = DeviceUtils.getScreenHeight(context);
        layoutParams.width = DeviceUtils.getScreenWidth(context);
        getWindow().setAttributes(layoutParams);
        container = (RelativeLayout) findViewById(R.id.container);
        contentContainer = (LinearLayout) findViewById(R.id.content_container);
        contentView = (TextView) findViewById(R.id.content);
        titleView = (TextView) findViewById(R.id.title);
        sureBtn = (TextView) findViewById(R.id.sure_btn);
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        logoImage = (ImageView)findViewById(R.id.logo);
        titleView.setText(title);
        contentView.setText(content);

        // Success shows only the sure button; failure picks the buttons by returnType.
        if (isSuccess){
            cancelBtn.setVisibility(View.GONE);
            sureBtn.setText("确定");
        }else {
            switch (returnType){
                // 0 keeps both buttons and relabels sure; 1 and 2 hide sure and relabel cancel;
                // any other value keeps the layout's own button setup.
                case 0:
                    cancelBtn.setVisibility(View.VISIBLE);
                    sureBtn.setText("查看订单");
                    break;
                case 1:
                case 2:
                    sureBtn.setVisibility(View.GONE);
                    cancelBtn.setVisibility(View.VISIBLE);
                    cancelBtn.setText("确认");
                    break;
            }

        }

        // drawable is a resource id set as the logo's background, not its image source.
        logoImage.setBackgroundResource(drawable);
    }


    public void setListener() {
        // The two containers get listeners too; their ids hit the default branch, so a tap there
        // neither dismisses nor reports.
        container.setOnClickListener(this);
        contentContainer.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_btn:
                if (listener != null) {
                    listener.onPayRemind(view,isSuccess);
                }
                // falls through to dismiss
            case R.id.cancel_btn:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnPayRemindListener {
        void onPayRemind(View view,boolean isSuccess);

    }
}
