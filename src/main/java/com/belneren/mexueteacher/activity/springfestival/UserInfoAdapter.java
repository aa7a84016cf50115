/*
 * Feeds a list view with rows of SpecialRecommend items, each showing a rounded, center-cropped
 * image loaded by Picasso plus a title and a content line. Rows are recycled through a ViewHolder
 * kept in the view tag, and the top and bottom divider views are toggled by position so only inner
 * boundaries and the end of the list show lines. The backing list starts empty and is swapped
 * wholesale with setData.
 */
package com.belneren.mexueteacher.activity.springfestival;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.SpecialRecommend;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAdapter extends BaseAdapter {

    private Context context;
    private List<SpecialRecommend> data;
    /**
     * Built once in the constructor and shared by every row's image request, rather than created
     * on each getView call.
     */
    private RoundedCornersTransformation transformation;

    public UserInfoAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
        this.transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SpecialRecommend getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent; the holder lookups run only on this path, and later
            // calls reuse them from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activitys_special, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.describe = (TextView) convertView.findViewById(R.id.describe);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Picasso.with(context).load(getItem(position).getImgPath())
                .transform(transformation)
                .resize(ConvertUtils.dp2px(context, 80), ConvertUtils.dp2px(context, 60))
                .centerCrop().placeholder(R.drawable.myvideo_list_default)
                .error(R.drawable.myvideo_list_default).into(holder.logo);
        holder.name.setText(getItem(position).getTitle());
        holder.describe.setText(getItem(position).getContent());

        // Both branches set visibility because a recycled row keeps whatever its previous position
        // left. For three items, position 0 hides the top line, positions 1 and 2 show it, and
        // only position 2 shows the bottom line.
        if (position == 0) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Returns the live list, so edits to it change what the adapter reports.
     */
    public List<SpecialRecommend> getData() {
        return data;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the caller must trigger
     * the refresh; the list must be non-null because getCount reads its size.
     */
    public void setData(List<SpecialRecommend> data) {
        this.data = data;
    }

    private class ViewHolder {
        ImageView logo;
        TextView name;
        TextView describe;
        View topLine;
        View bottomLine;
    }
}
