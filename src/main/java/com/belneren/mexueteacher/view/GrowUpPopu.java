/*
 * Shows a drop-down list of tag filters below an anchor. setData flattens the tag groups into rows
 * of id, name and a kind marker, and the adapter draws child tags indented and smaller than group
 * rows. A tap takes the row at the tapped position and passes its id and name to the listener from
 * setOnGrowUpPopuListener. The rows list is shared by setData, the adapter and the click handler,
 * so the list stays empty until setData runs.
 */
package com.belneren.mexueteacher.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.model.growup.TagChildList;
import com.belneren.mexueteacher.model.growup.TagGroupList;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长记录按标签筛选的下拉框：第一行“全部”（id 0），下面是各标签组和组里的标签。点一行把它的 id 和名字
 * 交给 OnGrowUpPopuListener。
 */
public class GrowUpPopu extends PopupWindow {

    public interface OnGrowUpPopuListener {
        void onGrowUpPopu(String id, String name);
    }

    private final Activity activity;
    /**
     * Each entry is {id, name, kind}, where kind is "child" for a tag inside a group and "" for
     * the "全部" row and group rows; its positions match the adapter's positions.
     */
    private final List<String[]> rows = new ArrayList<String[]>();
    private final TagAdapter adapter = new TagAdapter();
    private OnGrowUpPopuListener onGrowUpPopuListener;

    public GrowUpPopu(Activity activity) {
        super(activity);
        this.activity = activity;
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, taps do nothing, and this handler does not dismiss the
                // popup either.
                if (onGrowUpPopuListener != null) {
                    String[] row = rows.get(position);
                    onGrowUpPopuListener.onGrowUpPopu(row[0], row[1]);
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
    }

    public void setData(List<TagGroupList> groups) {
        rows.clear();
        // The "全部" row with id "0" comes first even when groups is null or empty, so the list has
        // at least one row after setData; two groups of three tags each give 1 + 2 + 6 = 9 rows.
        rows.add(new String[]{"0", "全部", ""});
        if (groups != null) {
            for (TagGroupList group : groups) {
                rows.add(new String[]{group.getSectionTagId(), group.getSectionTagName(), ""});
                // A group whose content is null still adds its own row, just without children.
                if (group.getContentArray() != null) {
                    for (TagChildList child : group.getContentArray()) {
                        rows.add(new String[]{child.getRowTagId(), child.getRowTagName(), "child"});
                    }
                }
            }
        }
        // The rows are rebuilt in place, so the adapter only needs to be told to redraw from the
        // same list.
        adapter.notifyDataSetChanged();
    }

    public void setOnGrowUpPopuListener(OnGrowUpPopuListener onGrowUpPopuListener) {
        this.onGrowUpPopuListener = onGrowUpPopuListener;
    }

    /** Drops down below the title bar. */
    public void show(RelativeLayout anchor) {
        showAsDropDown(anchor);
    }

    private class TagAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public String[] getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled TextView when the ListView offers one; all styling below is
            // reapplied because a recycled view may have been drawn as the other kind of row.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            float density = activity.getResources().getDisplayMetrics().density;
            String[] row = getItem(position);
            boolean child = "child".equals(row[2]);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setMinHeight((int) (44 * density));
            // At density 2, every row is at least 88 px tall, and child rows start 64 px from the
            // left while group rows start at 32 px.
            view.setPadding((int) ((child ? 32 : 16) * density), 0, (int) (16 * density), 0);
            // setTextSize(float) takes scaled pixels, so these sizes follow the user's font
            // setting.
            view.setTextSize(child ? 14f : 16f);
            view.setTextColor(Color.parseColor(child ? "#666666" : "#333333"));
            view.setText(row[1]);
            return view;
        }
    }
}
