/*
 * Builds a popup menu in code: a white vertical LinearLayout holding one TextView row per item,
 * each at least 44dp high with 16dp side padding. A tap on a row dismisses the popup, then reports
 * the item and its index to IListener. Every dismissal, including one from a row tap, goes through
 * the OnDismissListener to IListener.onDismiss. show places the popup at the top-right, measured
 * from the top of the activity's content area.
 */
package com.belneren.mexueteacher.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexueteacher.redflower.bean.EvaluationTypeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏右上角弹出的菜单：一行一项，点一项关闭菜单并把该项和位置交给 IListener，菜单关闭时通知 onDismiss。
 * EvaluationTypeItem 显示它的名字，其他类型显示 toString()。
 */
public class NormalTopPopu<T> extends PopupWindow {

    public interface IListener<T> {
        void onItemClicked(T item, int position);

        void onDismiss();
    }

    /**
     * Kept for show(), which needs the window's decor view and the content view's position.
     */
    private final Activity activity;

    public NormalTopPopu(Activity activity, List<T> items, final IListener<T> listener) {
        super(activity);
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // A null list gives an empty menu with no rows.
        List<T> list = items == null ? new ArrayList<T>() : items;
        for (int i = 0; i < list.size(); i++) {
            final T item = list.get(i);
            final int position = i;
            TextView row = new TextView(activity);
            row.setText(item instanceof EvaluationTypeItem ? ((EvaluationTypeItem) item).getItemName() : String.valueOf(item));
            row.setTextSize(15f);
            row.setTextColor(Color.parseColor("#333333"));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight((int) (44 * density));
            row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClicked(item, position);
                    }
                }
            });
            layout.addView(row);
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with a background drawable set, which is the usual PopupWindow setup for
        // closing on back or on a touch outside.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /** Opens at the right edge, offsetY px below the top of the window's content. */
    public void show(int offsetY) {
        View root = activity.getWindow().getDecorView();
        int[] location = new int[2];
        activity.findViewById(android.R.id.content).getLocationInWindow(location);
        // location[1] is the content view's top in window coordinates. If the content starts at 75
        // px and offsetY is 10, the popup opens at y = 85, flush against the right edge.
        showAtLocation(root, Gravity.TOP | Gravity.RIGHT, 0, location[1] + offsetY);
    }
}
