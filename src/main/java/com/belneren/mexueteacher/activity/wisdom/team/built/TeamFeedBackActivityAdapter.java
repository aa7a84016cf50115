/*
 * Adapter for the hot-activity list. Each row shows a 55dp rounded thumbnail loaded with Picasso,
 * a title, a read count, a partake count and a time. When the data list is empty it reports one
 * row and returns a single no_more placeholder view for it. TeamFeedBackActivitys fills the list
 * through getData and then calls notifyDataSetChanged.
 */
package com.belneren.mexueteacher.activity.wisdom.team.built;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TeamFeedBackActivityAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is returned by getData and changed directly by the caller.
     */
    private ArrayList<TeamFeedBackHotActivitysBean> data = new ArrayList<>();

    private int dp55;
    private View emptyView;
    private RoundedCornersTransformation transformation;

    public TeamFeedBackActivityAdapter(Context context) {
        this.context = context;
        // Pixel sizes are worked out once here, not each time a row is bound.
        dp55 = ConvertUtils.dp2px(context, 55);
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 4), 0);
        // The placeholder is inflated once and the same view is returned every time the list is
        // empty.
        emptyView = LayoutInflater.from(context).inflate(R.layout.no_more, null);
    }

    @Override
    public int getCount() {
        // The count is 1 when there is no data, so the placeholder row still shows.
        return data.size() == 0 ? 1 : data.size();
    }

    @Override
    public TeamFeedBackHotActivitysBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The placeholder is returned before any ViewHolder work and never gets a tag.
        if (data.size() == 0 && emptyView != null) {
            return emptyView;
        }

        // A recycled view without a tag is the placeholder. It is dropped here so it is never cast
        // to a ViewHolder.
        if (convertView != null) {
            if (convertView.getTag() == null) {
                convertView = null;
            }
        }

        ViewHolder v = null;

        if (convertView == null) {
            v = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_team_feedback_hot_activitys, null);
            v.logo = (ImageView) convertView.findViewById(R.id.logo);
            v.titleView = (TextView) convertView.findViewById(R.id.title);
            v.browseView = (TextView) convertView.findViewById(R.id.browse_view);
            v.commentView = (TextView) convertView.findViewById(R.id.comment_view);
            v.typeView = (TextView) convertView.findViewById(R.id.type_view);
            v.shortLineView = convertView.findViewById(R.id.short_view);
            v.longLineView = convertView.findViewById(R.id.long_view);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }

        TeamFeedBackHotActivitysBean bean = getItem(position);

        // If the image fails to load, the fallback drawable is shown instead.
        Picasso.with(convertView.getContext())
                .load(bean.getImg())
                .error(R.drawable.shape_activity_bottom)
                .transform(transformation)
                .resize(dp55, dp55)
                .into(v.logo);

        v.titleView.setText(bean.getActivityTitle());
        v.browseView.setText(String.valueOf(bean.getReadCount()));
        v.commentView.setText(String.valueOf(bean.getPartakeCount()));
        v.typeView.setText(bean.getTime());

        // Only the last row shows the long divider; every other row shows the short one.
        if (position == getCount() - 1) {
            v.shortLineView.setVisibility(View.GONE);
            v.longLineView.setVisibility(View.VISIBLE);
        } else {
            v.shortLineView.setVisibility(View.VISIBLE);
            v.longLineView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public ArrayList<TeamFeedBackHotActivitysBean> getData() {
        return data;
    }

    /**
     * This replaces the list reference, so a list taken earlier from getData no longer backs the
     * adapter.
     */
    public void setData(ArrayList<TeamFeedBackHotActivitysBean> data) {
        this.data = data;
    }

    private static class ViewHolder {
        private ImageView logo;
        private TextView titleView;
        private TextView browseView;
        private TextView commentView;
        private TextView typeView;
        private View shortLineView;
        private View longLineView;
    }
}
