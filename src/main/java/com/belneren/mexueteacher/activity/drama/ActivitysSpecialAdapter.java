/*
 * Binds article recommendations to list rows. Each row shows an image loaded by Picasso, a title
 * and a description, with divider lines that depend on the row's place. The activity changes the
 * contents by mutating the list returned by getData and then calling notifyDataSetChanged.
 */
package com.belneren.mexueteacher.activity.drama;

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

public class ActivitysSpecialAdapter extends BaseAdapter {
    
    private List<SpecialRecommend> data;
    
    private Context context;
    
    private RoundedCornersTransformation transformation;
    
    public ActivitysSpecialAdapter(Context context){
        this.context = context;
        data = new ArrayList<SpecialRecommend>();
        // The corner radius is 6 dp, converted to pixels for this device.
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0);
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
        ViewHolder viewHolder = null;
        if(convertView ==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activitys_special, null);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.describe = (TextView) convertView.findViewById(R.id.describe);
            viewHolder.topLine = convertView.findViewById(R.id.top_line);
            viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        Picasso.with(context).load(getItem(position).getImgPath())
        .transform(transformation).resize(ConvertUtils.dp2px(context, 80), ConvertUtils.dp2px(context, 60)).centerCrop()
        .placeholder(R.drawable.myvideo_list_default)
        .error(R.drawable.myvideo_list_default).into(viewHolder.logo);
        
        viewHolder.name.setText(getItem(position).getTitle());
        viewHolder.describe.setText(getItem(position).getContent());
        
        if(position==0){
            viewHolder.topLine.setVisibility(View.GONE);
        }else{
            viewHolder.topLine.setVisibility(View.VISIBLE);
        }
        if(position==getCount()-1){
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }else{
            viewHolder.bottomLine.setVisibility(View.GONE);
        }
        
        return convertView;
    }
    
    /**
     * Returns the adapter's own list, so changes made through it appear only after
     * notifyDataSetChanged.
     */
    public List<SpecialRecommend> getData() {
        return data;
    }

    /**
     * Replaces the list reference; later getData calls return this list.
     */
    public void setData(List<SpecialRecommend> data) {
        this.data = data;
    }
    
    private class ViewHolder{
        ImageView logo;
        TextView name;
        TextView describe;
        View topLine;
        View bottomLine;
    }
}
