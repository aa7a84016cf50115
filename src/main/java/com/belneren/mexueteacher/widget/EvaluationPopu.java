/*
 * Holds the context and listener, and each show() call builds a fresh bottom-anchored dialog. That
 * dialog is stored in the field that the row click handlers dismiss. Of the rows built by row(),
 * two report their click through IListener with their own view, whose id (flower_container or
 * remind_container) tells which was chosen. The cancel row has no id and only closes. A tap
 * outside closes without a report.
 */
package com.belneren.mexueteacher.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

/**
 * 评价选中的学生：底部弹出“送小红花”（flower_container）、“提醒”（remind_container）和“取消”。点前两项
 * 先关闭，再把点的 View 交给 IListener。
 */
public class EvaluationPopu {

    public interface IListener {
        void onClick(View v);
    }

    private final Context context;
    private final IListener listener;
    /**
     * Replaced on every show(); the row handlers read it at click time, so they dismiss the latest
     * dialog.
     */
    private Dialog dialog;

    public EvaluationPopu(Context context, IListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        dialog = new Dialog(context, R.style.custom_dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(row(R.id.flower_container, "送小红花", true));
        layout.addView(row(R.id.remind_container, "提醒", true));
        layout.addView(row(View.NO_ID, "取消", false));
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width, content height, anchored at the screen bottom; when the window is null
            // the dialog keeps its defaults.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView row(int id, String text, final boolean report) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16f);
        view.setTextColor(Color.parseColor("#333333"));
        // A 50 dp minimum, e.g. 150 px at density 3.
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is already closing when the listener runs.
                dialog.dismiss();
                if (report && listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return view;
    }
}
