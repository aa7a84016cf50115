/*
 * Adapter for the feedback list in TeamFeedBackActivity. Each row shows a subject, a lochus name
 * and a time, with a short divider on every row but the last. When there is no data it reports one
 * row and inflates a default item for it. The activity changes the list through getData and calls
 * notifyDataSetChanged itself.
 */
package com.belneren.mexueteacher.activity.wisdom.team.built;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

import java.util.ArrayList;

public class TeamFeedBackAdapter extends BaseAdapter {

    private Context context;
    /**
     * This list is changed directly by TeamFeedBackActivity, which clears it, adds pages to it and
     * removes deleted rows from it.
     */
    private ArrayList<TeamFeedBackBean> data = new ArrayList<>();

    public TeamFeedBackAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is 1 when the list is empty so the default item shows. Click handlers must
        // check the data size before calling getItem.
        return data.size() > 0 ? data.size() : 1;
    }

    @Override
    public TeamFeedBackBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (data.size() == 0) {
            // A fresh default view is inflated on every call, using the parent's layout params
            // without attaching it. It has no tag, which the recycling check below depends on.
            return LayoutInflater.from(context).inflate(R.layout.item_team_feedback_default, parent, false);
        }

        if (convertView != null) {
            // An untagged recycled view is the default item, so it is dropped here and a real row
            // is inflated instead.
            if (convertView.getTag() == null) {
                convertView = null;
            }
        }

        ViewHolder v = null;

        if (convertView == null) {
            v = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_team_feedback, null);
            v.contentView = (TextView) convertView.findViewById(R.id.content);
            v.classNameView = (TextView) convertView.findViewById(R.id.class_name);
            v.timeView = (TextView) convertView.findViewById(R.id.time);
            v.shortLineView = convertView.findViewById(R.id.short_view);
            v.longLineView = convertView.findViewById(R.id.long_view);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }

        TeamFeedBackBean bean = getItem(position);

        v.contentView.setText(bean.getSubject());
        v.classNameView.setText(bean.getLochusName());
        v.timeView.setText(bean.getTime());

        // With 3 rows, only position 2 gets the long divider and positions 0 and 1 get the short
        // one.
        if (position == getCount() - 1) {
            v.shortLineView.setVisibility(View.GONE);
            v.longLineView.setVisibility(View.VISIBLE);
        } else {
            v.shortLineView.setVisibility(View.VISIBLE);
            v.longLineView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public ArrayList<TeamFeedBackBean> getData() {
        return data;
    }

    /**
     * This swaps the list reference, so a list obtained earlier from getData stops backing the
     * adapter.
     */
    public void setData(ArrayList<TeamFeedBackBean> data) {
        this.data = data;
    }

    private static class ViewHolder {
        private TextView contentView;
        private TextView classNameView;
        private TextView timeView;
        private View shortLineView;
        private View longLineView;
    }
}
