package com.belneren.mexueteacher.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

/**
 * Menu popup at the bottom of the screen over a dimmed background: one row per action and a
 * cancel row below. A row reports its id to the click listener; cancel and a tap on the dim area
 * close the menu. Base of the app's bottom menus.
 */
public class BottomMenuPopup extends PopupWindow {

    protected final Activity activity;
    private final LinearLayout rows;

    protected BottomMenuPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        final LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        root.addView(rows, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < rows.getTop()) {
                    dismiss();
                }
                return true;
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /** Adds an action row with the given id, reported to the listener when tapped. */
    protected TextView addRow(int id, int textRes, View.OnClickListener listener) {
        float density = activity.getResources().getDisplayMetrics().density;
        TextView row = new TextView(activity);
        row.setId(id);
        row.setText(textRes);
        row.setTextSize(16f);
        row.setTextColor(Color.parseColor("#333333"));
        row.setGravity(Gravity.CENTER);
        row.setMinHeight((int) (50 * density));
        row.setOnClickListener(listener);
        rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Adds the cancel row, which closes the menu. */
    protected void addCancelRow() {
        addRow(R.id.btn_cancel, R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
