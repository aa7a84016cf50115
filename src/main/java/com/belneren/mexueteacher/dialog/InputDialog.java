/*
 * A single-line EditText above a two-button row, all built in code with ids reused from R.id
 * (content, cancel_btn and sure_btn). The buttons have no text or action until setNegativeButton
 * and setPositiveButton run, and neither button dismisses the dialog by itself, so each listener
 * must call dismiss() to close it.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

/**
 * 输入框对话框：一行输入，下面左边取消、右边确定；按钮文字和点击动作由调用方给出，
 * 关闭也由调用方决定。getInputText 给出去掉首尾空白的输入。
 */
public class InputDialog extends Dialog {

    private final EditText input;
    private final TextView negativeButton;
    private final TextView positiveButton;

    public InputDialog(Context context) {
        super(context, R.style.custom_dialog);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, 0);
        input = new EditText(context);
        input.setId(R.id.content);
        input.setSingleLine();
        layout.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        negativeButton = button(context, R.id.cancel_btn, 0xff333333);
        positiveButton = button(context, R.id.sure_btn, 0xff4a90e2);
        // Zero width and equal weight 1 split the row evenly between the two buttons, each three
        // paddings (48dp) tall.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, padding * 3, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, padding * 3, 1));
        layout.addView(buttons);
        setContentView(layout);
    }

    private static TextView button(Context context, int id, int color) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }

    public String getInputText() {
        // trim() drops leading and trailing whitespace, so an entry of only spaces comes back as
        // an empty string.
        return input.getText().toString().trim();
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        // Calling this again replaces both the text and the listener from the earlier call.
        negativeButton.setOnClickListener(listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }
}
