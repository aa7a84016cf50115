/*
 * A message dialog with either a left/right button pair or a single middle button. getLayoutId
 * names the layout, and initView looks up its views and sizes the root to 70% of the screen width.
 * The setters write into views found by initView, so they work only once initView has run.
 */
package com.belneren.sdk.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.sdk.R;

public class SimpleDialog extends BaseDialog {

    private Button btnLeft;
    private Button btnRight;
    private LinearLayout llTwoButton;
    private Button btnMiddle;

    private TextView tvContent;

    public SimpleDialog(Context context) {
        super(context, R.style.SimpleDialog);

    }

    @Override
    protected void initView(View view) {
        tvContent = (TextView) view.findViewById(R.id.tv_simple_dialog_message);
        llTwoButton = (LinearLayout) view.findViewById(R.id.ll_dialog_simple_two_btn);
        btnLeft = (Button) view.findViewById(R.id.btn_simple_dialog_left);
        btnRight = (Button) view.findViewById(R.id.btn_simple_dialog_right);
        btnMiddle = (Button) view.findViewById(R.id.btn_dialog_simple_single_btn);

        // The root's params are cast to FrameLayout.LayoutParams, so the root must sit inside a
        // FrameLayout parent or the cast throws.
        RelativeLayout rlSimpleDialogRoot = (RelativeLayout) view.findViewById(R.id.rl_simple_dialog_root);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rlSimpleDialogRoot.getLayoutParams();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // The width is 70% of the screen, rounded to the nearest pixel: for 1080 px, 1080 × 0.7 +
        // 0.5 = 756.5, which truncates to 756.
        int damageWidth = (int) (screenWidth * 0.7f + 0.5f);
        lp.width = damageWidth;
        rlSimpleDialogRoot.setLayoutParams(lp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_simple;
    }


    public void setContent(String text){
        tvContent.setText(text);
    }


    /**
     * 设置对话框左边的按钮
     *
     * @param text
     * @param listener
     */
    public void setLeftButton(String text, View.OnClickListener listener) {
        btnLeft.setText(text);
        btnLeft.setOnClickListener(listener);
    }

    /**
     * 设置对话框右边的按钮
     *
     * @param text
     * @param listener
     */
    public void setRightButton(String text, View.OnClickListener listener) {
        btnRight.setText(text);
        btnRight.setOnClickListener(listener);
    }

    /**
     * 设置对话框一个按钮
     *
     * @param text
     * @param listener
     */
    public void setSingleButton(String text, View.OnClickListener listener) {
        // Hides the left/right row so only the middle button shows; nothing in this class makes
        // the row visible again.
        llTwoButton.setVisibility(View.GONE);
        btnMiddle.setVisibility(View.VISIBLE);
        btnMiddle.setText(text);
        btnMiddle.setOnClickListener(listener);
    }

}
