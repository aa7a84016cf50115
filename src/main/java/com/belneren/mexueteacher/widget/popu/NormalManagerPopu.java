/*
 * Builds a bottom-sheet Dialog in code on each show(): an optional gray title, one 50dp row per
 * item and a final cancel row, in a white vertical LinearLayout stretched to full width at the
 * window's bottom. The title and item-color setters return this so they can be chained, and they
 * take effect at the next show, since the layout is built there. A tap on an item dismisses the
 * dialog before calling IListener; cancel and outside touches only dismiss. Each show creates a
 * new Dialog, and only the latest is kept for dismiss and isShowing.
 */
package com.belneren.mexueteacher.widget.popu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.bean.PopuItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的操作菜单：可选标题、一行一项、最下面“取消”。点某一项先关闭菜单，再把该项和它的位置交给 IListener。
 * 一项显示 PopuItemBean 的标题，其他类型显示 toString()。
 */
public class NormalManagerPopu<T> {

    private final Context context;
    private final List<T> items;
    private final IListener<T> listener;
    private String title;
    /**
     * 0 means none set, so rows keep the default dark gray.
     */
    private int itemTextColorRes;
    /**
     * Null until the first show, then replaced on every show.
     */
    private Dialog dialog;

    public NormalManagerPopu(Context context, List<T> items, IListener<T> listener) {
        this.context = context;
        // A null list leaves only the title and cancel rows.
        this.items = items == null ? new ArrayList<T>() : items;
        this.listener = listener;
    }

    public NormalManagerPopu<T> setTitleText(int resId) {
        // Looks up the string at once and stores it as plain text.
        return setTitleText(context.getResources().getString(resId));
    }

    public NormalManagerPopu<T> setTitleText(String title) {
        this.title = title;
        return this;
    }

    /**
     * colorRes: a color resource for the item texts.
     */
    public NormalManagerPopu<T> setItemTextColor(int colorRes) {
        this.itemTextColorRes = colorRes;
        return this;
    }

    public void show() {
        dialog = new Dialog(context, R.style.custom_dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // A null or empty title adds no title row.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = row(title);
            titleView.setTextColor(0xff999999);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            layout.addView(titleView);
        }
        for (int i = 0; i < items.size(); i++) {
            final T item = items.get(i);
            final int position = i;
            // PopuItemBean shows its title; any other item shows String.valueOf, so a null item
            // reads "null".
            TextView itemView = row(item instanceof PopuItemBean ? ((PopuItemBean) item).getTitle() : String.valueOf(item));
            if (itemTextColorRes != 0) {
                itemView.setTextColor(context.getResources().getColor(itemTextColorRes));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClicked(item, position);
                    }
                }
            });
            layout.addView(itemView);
        }
        TextView cancelView = row(context.getResources().getString(R.string.cancel));
        // The id lets the cancel row be found with findViewById.
        cancelView.setId(R.id.cancel_btn);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancelView);
        dialog.setContentView(layout);
        // A touch outside closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width with wrapped height, sitting at the bottom of the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private TextView row(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xff333333);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Each row is a fixed 50dp high, 100 px at density 2, with its text centered.
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    public interface IListener<T> {
        void onItemClicked(T item, int position);
    }
}
