/*
 * Fills a list of special-topic recommendation rows, each with a rounded logo, a title and a
 * description, and sets divider lines so the first row has no top line and only the last row shows
 * a bottom line. Row views are reused through a holder kept in each view's tag.
 */
package com.belneren.mexueteacher.web.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseListAdapter;
import com.belneren.mexueteacher.main.bean.SpecialRecommend;
import com.belneren.mexueteacher.util.ImageLoader;

/***
 * 专题式推荐
 */
public class SpecialRecommendAdapter extends BaseListAdapter<SpecialRecommend> {


    public SpecialRecommendAdapter (Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // Child views are inflated and looked up only for a fresh row. A recycled row already
        // carries its holder in its tag, so the lookups run once per view.
        if(convertView == null) {
            holder = new ItemHolder();

            convertView = mInflater.inflate(R.layout.item_activitys_special, null);
            holder.logoView = (ImageView)convertView.findViewById(R.id.logo);
            holder.nameView = (TextView)convertView.findViewById(R.id.name);
            holder.describeView = (TextView)convertView.findViewById(R.id.describe);
            holder.topLineView = convertView.findViewById(R.id.top_line);
            holder.bottomLineView = convertView.findViewById(R.id.bottom_line);

            convertView.setTag(holder);
        } else {
            holder =(ItemHolder)convertView.getTag();
        }

        // The placeholder drawable is shown until the image loads, and the corners are shaped by a
        // transformation built from the context and 6.
        ImageLoader.loadImageWithTransformPlaceholder(getItem(position).getImgPath(), holder.logoView,
                R.drawable.myvideo_list_default, new ImageLoader.RoundCornerDensityTransformation(mContext, 6));
        holder.nameView.setText(getItem(position).getTitle());
        holder.describeView.setText(getItem(position).getContent());

        // Both branches set visibility because a recycled view keeps the state its last position
        // left. For example, a view first used at position 0 and reused at position 3 must get its
        // top line back.
        if(position == 0){
            holder.topLineView.setVisibility(View.GONE);
        }else {
            holder.topLineView.setVisibility(View.VISIBLE);
        }

        // With a single item, position 0 is also the last position, so that row has no top line
        // but does show the bottom line.
        if(position == (getCount() -1)){
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }else{
            holder.bottomLineView.setVisibility(View.GONE);
        }

        return convertView;    }

    private class ItemHolder{
        ImageView logoView;
        TextView  nameView;
        TextView  describeView;
        View topLineView;
        View bottomLineView;
    }
}
