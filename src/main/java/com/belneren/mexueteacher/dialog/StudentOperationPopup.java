/*
 * A popup with three text rows, all built in code. The two action rows carry the ids the caller's
 * listener tells apart and call only that listener, so closing the popup after those actions is
 * left to the caller. The cancel row has no id and its own listener, which only dismisses.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

/**
 * 点了一个学生后从底部弹出的操作：修改姓名（btn_modify_studentN）、删除学生（btn_delete_student）、
 * 取消。点前两项交给调用者的 OnClickListener，点取消关闭。
 */
public class StudentOperationPopup extends PopupWindow {

    public StudentOperationPopup(Activity activity, View.OnClickListener listener) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(row(activity, R.id.btn_modify_studentN, "修改学生姓名", listener));
        layout.addView(row(activity, R.id.btn_delete_student, "删除学生", listener));
        layout.addView(row(activity, View.NO_ID, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so that the popup receives the back key and outside touches while it is shown.
        setFocusable(true);
        // Black at alpha 100 of 255, about 39 percent, behind the rows; a non-null background is
        // what lets an outside tap dismiss a PopupWindow.
        setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
    }

    private static TextView row(Activity activity, int id, String text, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16f);
        view.setTextColor(Color.parseColor("#333333"));
        // Each row is at least 50dp tall; at density 3.0 that is 150 px.
        view.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        view.setOnClickListener(listener);
        return view;
    }
}
