/*
 * Builds a help dialog in code: a ListView fed with the two parallel arrays through
 * UseHelpAdapter, above a confirm text button that dismisses it. The window is sized to four
 * fifths of the screen width and three fifths of its height, and a tap outside also closes it.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

/**
 * 帮助：编号的问答列表（UseHelpAdapter），下面一个确定按钮关闭对话框。
 */
public class HelpDialog extends Dialog {

    public HelpDialog(Context context, String[] questions, String[] answers) {
        super(context, R.style.custom_dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);
        ListView listView = new ListView(context);
        listView.setAdapter(new UseHelpAdapter(context, questions, answers));
        // A height of 0 with weight 1 gives the list all the height the button leaves, and the
        // list scrolls when its content is longer.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView sureButton = new TextView(context);
        sureButton.setId(R.id.sure_btn);
        sureButton.setText(R.string.confirm);
        sureButton.setGravity(Gravity.CENTER);
        sureButton.setTextColor(0xff4a90e2);
        sureButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The button is three paddings tall, 48dp in all; for example, 96 px at density 2.0.
        layout.addView(sureButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 3));
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            // Multiplying before dividing keeps integer precision; a 1080×1920 screen gives a
            // window of 864×1152 px.
            int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            int height = context.getResources().getDisplayMetrics().heightPixels * 3 / 5;
            getWindow().setLayout(width, height);
        }
    }
}
