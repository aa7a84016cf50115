/*
 * Feeds a list view with progress records, each row showing the record's content, its creation
 * time formatted by DateUtil.friendlyTime2 and an icon chosen by the record's property type. The
 * adapter keeps its own list, which is filled from the caller's list in the constructor and
 * refilled on each setAdapterData call. setAdapterData then makes the list redraw. Only the first
 * row shows the date header.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.redflower.bean.ProcessInfoList;
import com.belneren.mexueteacher.util.DateUtil;

import java.util.ArrayList;

/**
 * desc ProcessInfoList的adapter
 */
public class StuProcessInfoListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<ProcessInfoList> data;

    public StuProcessInfoListAdapter(Context context,
            ArrayList<ProcessInfoList> list) {
        this.inflater = LayoutInflater.from(context);
        initAdapterData(list);
    }

    /**
     * Creates the backing list on first use, then replaces its contents with the given records. A
     * null argument leaves the current rows unchanged.
     */
    private void initAdapterData(ArrayList<ProcessInfoList> list) {
        if (data == null) {
            data = new ArrayList<ProcessInfoList>();
        }
        if (list != null && list.size() >= 0) {
            data.clear();
            data.addAll(list);
        }
    }

    /**
     * Refreshes the rows and then notifies observers, so the list view rebuilds from the new copy.
     */
    public void setAdapterData(ArrayList<ProcessInfoList> list) {
        initAdapterData(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (data == null || data.isEmpty()) ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view. Its child views are cached in
        // a ViewHolder stored as the tag, and later calls read that tag back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_stu_process_info, null);
            // 日期头部
            holder.headerView = (TextView) convertView.findViewById(R.id.header_view);
            // 时间小标
            holder.iconView = (ImageView) convertView.findViewById(R.id.time_icon_view);
            // 进步内容
            holder.contentView = (TextView) convertView.findViewById(R.id.content_view);
            // 时间信息
            holder.timeView = (TextView) convertView.findViewById(R.id.time_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches are needed because a recycled view may come from row 0 with its header
        // still visible.
        if (position == 0) {
            holder.headerView.setVisibility(View.VISIBLE);
        } else {
            holder.headerView.setVisibility(View.GONE);
        }
        ProcessInfoList object = data.get(position);
        // 判断PropertyType
        if ("1".equals(object.getPropertyType())) {
            holder.iconView.setImageResource(R.drawable.evaluate_process_icon);
        } else {
            holder.iconView.setImageResource(R.drawable.evaluate_property_icon);
        }
        holder.contentView.setText(object.getContent());
        String formatDate = DateUtil.friendlyTime2(object.getCreateTime());
        holder.timeView.setText(formatDate);
        return convertView;
    }

    class ViewHolder {
        // 日期头部
        TextView headerView;
        // 时间小标
        ImageView iconView;
        // 进步内容
        TextView contentView;
        // 时间信息
        TextView timeView;
    }
}
