/*
 * Builds a full-width popup that lists tag groups through LabelAdapter over a translucent dark
 * background. An "all" entry is hidden when a HairGrowth activity is passed. When tapped, it
 * resets the tag filter on the GrowUpOfTeacher or ChildrenGrowUp callback, whichever is non-null,
 * and closes the popup. Lifting a finger left of the panel also closes it, and setSelection
 * forwards a highlighted group and child to the adapter.
 */
package com.belneren.mexueteacher.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.ChildrenGrowUp;
import com.belneren.mexueteacher.activity.growup.HairGrowth;
import com.belneren.mexueteacher.adapter.growup.LabelAdapter;
import com.belneren.mexueteacher.main.GrowUpOfTeacher;
import com.belneren.mexueteacher.model.growup.TagGroupList;

import java.util.List;

public class SelectLabelPopupWindow extends PopupWindow {

    private View mMenuView;
    private ListView label_list;
    /**
     * Created once in the constructor with the data and the three callbacks, which the adapter
     * keeps for its own item clicks.
     */
    public LabelAdapter labelAdapter;
    private TextView tag_all;

    public SelectLabelPopupWindow(Activity context, List<TagGroupList> data, final GrowUpOfTeacher growUpOfTeacher, HairGrowth hairActivity, final ChildrenGrowUp childrenGrowUp) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the popup's size is set explicitly below instead.
        mMenuView = inflater.inflate(R.layout.label_list, null);
        label_list = (ListView) mMenuView.findViewById(R.id.label_list);
        tag_all = (TextView) mMenuView.findViewById(R.id.label_all);
        labelAdapter = new LabelAdapter(context, data, growUpOfTeacher, hairActivity, childrenGrowUp);
        label_list.setAdapter(labelAdapter);
        if (hairActivity != null) {
            tag_all.setVisibility(View.GONE);
        } else {
            tag_all.setVisibility(View.VISIBLE);
        }

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.LabelPopupAnimation);
        // Black at alpha 100 of 255 gives the dimmed area around the panel.
        ColorDrawable dw = new ColorDrawable(Color.argb(100, 0, 0, 0));
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger left of the panel, on the dimmed area, dismisses.
                int panelLeft = mMenuView.findViewById(R.id.label_pop_layout)
                        .getLeft();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x < panelLeft) {
                        dismiss();
                    }
                }
                // Consuming every touch on the root keeps touches from passing through. Only an
                // ACTION_UP with x less than the panel's left edge dismisses, for example x 150
                // with the panel at 200.
                return true;
            }
        });
        tag_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The teacher callback takes priority. With both null, the tap only dismisses.
                // Each path requests data with 0 and "全部", then clears both the tag and the stored
                // position.
                if (growUpOfTeacher != null) {
                    growUpOfTeacher.getGrowthData(0, "全部");
                    growUpOfTeacher.clearTag();
                    growUpOfTeacher.clearTagPostion();
                } else if (childrenGrowUp != null) {
                    childrenGrowUp.getGrowthData(0, "全部");
                    childrenGrowUp.clearLabel();
                    childrenGrowUp.clearPostion();
                }
                dismiss();
            }
        });

    }

    /**
     * Does nothing when labelAdapter is null, which can happen only if the public field is
     * reassigned.
     */
    public void setSelection(List<TagGroupList> data, int groupPosition, int childPosition) {
        if (labelAdapter != null) {
            labelAdapter.setSelection(data, groupPosition, childPosition);
        }
    }
}
