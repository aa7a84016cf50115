/*
 * Shows the activity-center list as full-width banner rows: each row gets a fixed-size image area,
 * a state tag, a title and a start–end time line. The banner size is worked out once in the
 * constructor from the screen width. getView reuses recycled rows through a ViewHolder kept in the
 * view's tag, and setData then rebinds every field from the item at that position.
 */
package com.belneren.mexueteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.BaseAdapter;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.model.ActionCenterListBean;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

public class ActionCenterListViewAdapter extends BaseAdapter<ActionCenterListBean.ResultBean>{
    /**
     * Banner size in pixels, computed once per adapter and applied to both the container and the
     * image on every bind.
     */
    private double layoutHeight;
    private double layoutWidht;

    public ActionCenterListViewAdapter(Context mContext) {
        super(mContext);
        // Screen width less a margin converted by ScreenUtils.dip2px from 20.
        layoutWidht = (double) ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dip2px(mContext,20);
        // Height scales with width: if the width comes out at 1020 px, the height is about 391.9,
        // which becomes 391 when cast to int.
        layoutHeight = layoutWidht * 0.384180790960452;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no view to recycle; its child views are looked
        // up once and stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.action_center_listview_item, null);
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
            viewHolder.tvTop = (TextView) convertView.findViewById(R.id.tv_top);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.acli_imageview);
            viewHolder.tvTag = (TextView) convertView.findViewById(R.id.acli_tag);
            viewHolder.tvLeft = (TextView) convertView.findViewById(R.id.acli_tv_left);
            viewHolder.tvRight = (TextView) convertView.findViewById(R.id.acli_tv_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows still hold the previous item's content, so every field is rebound on each
        // call.
        setData(viewHolder,position);
        return convertView;
    }

    private void setData(final ViewHolder viewHolder, final int position) {
        ActionCenterListBean.ResultBean bean = (ActionCenterListBean.ResultBean) getItem(position);
        // With a null item nothing is rebound, so a recycled row keeps whatever it showed before.
        if (bean != null) {
            // Only the first row shows tvTop; the else branch is needed because a recycled
            // first-row view may come back at another position.
            if(position==0) {
                viewHolder.tvTop.setVisibility(View.VISIBLE);
            }
            else{
                viewHolder.tvTop.setVisibility(View.GONE);
            }
            ViewGroup.LayoutParams linearParams = viewHolder.layout.getLayoutParams();
            linearParams.width=(int) layoutWidht;
            linearParams.height =(int) layoutHeight;
            viewHolder.layout.setLayoutParams(linearParams);
            String imageUrl = bean.getImgPath();
            viewHolder.tvTag.setText(bean.getState());
            viewHolder.tvLeft.setText(bean.getTitle());
            // Shown as "start-end" with no spaces.
            viewHolder.tvRight.setText(bean.getStartTime()+"-"+bean.getEndTime());
            viewHolder.tvTag.getBackground().setAlpha(80);//0~255透明度值

            // A new RelativeLayout.LayoutParams carries only width and height, so any rules or
            // margins the image had in the layout XML are dropped.
            RelativeLayout.LayoutParams linearParams2 = new RelativeLayout.LayoutParams((int) layoutWidht, (int) layoutHeight);
            viewHolder.imageView.setLayoutParams(linearParams2);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(mContext, 10), 0);

            // The image is resized to the same pixel size as the view and then center-cropped; the
            // same default drawable serves as placeholder and error image.
            Picasso.with(mContext).load(imageUrl).transform(transformation).resize((int)layoutWidht,(int) layoutHeight)
              .centerCrop().placeholder(R.drawable.new_default_image).error(R.drawable.new_default_image).into(viewHolder.imageView);

        }
    }

    class ViewHolder {
        ImageView imageView;
        TextView tvTag;
        TextView tvLeft;
        TextView tvRight;
        TextView tvTop;
        RelativeLayout layout;
    }
}
