/*
 * Builds a full-width bottom popup from R.layout.popu_delect_growth, where the delete-or-report
 * row goes to the caller's listener and the cancel row closes the popup.
 */
package com.belneren.mexueteacher.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belneren.mexueteacher.R;

/**
 * 成长记录的底部菜单：删除/举报（R.id.delect_or_report_growth，交给调用方的监听）和取消（关闭）。
 */
public class DelectGrowthPop extends PopupWindow {

    public DelectGrowthPop(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popu_delect_growth, null);
        // This popup does not dismiss itself when this row is tapped, so closing it is left to the
        // caller's listener.
        view.findViewById(R.id.delect_or_report_growth).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.growth_delect_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable together with setOutsideTouchable is what lets a tap outside the
        // popup close it, and the zero alpha keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
