package com.belneren.mexueteacher.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

/**
 * 学生列表的第一次引导：告诉老师点学生可以修改姓名或删除学生，点一下关闭。
 */
public class GuideModifySDialog extends Dialog {

    public GuideModifySDialog(Context context) {
        super(context, R.style.dialog);
        TextView guide = new TextView(context);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        guide.setPadding(padding, padding, padding, padding);
        guide.setGravity(Gravity.CENTER);
        guide.setTextSize(16f);
        guide.setTextColor(Color.parseColor("#333333"));
        guide.setBackgroundColor(Color.WHITE);
        guide.setText("点击学生，可以修改学生姓名或删除学生");
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(guide);
        setCanceledOnTouchOutside(true);
    }
}
