/*
 * Shows ActionCenterBean items as rows with an image, a state tag, a title and a time range. The
 * first row also shows a top label. onInitView goes through bindItem, which skips null items and
 * foreign holders, to bindViewHolder. Visibility is set on both branches of each check, so
 * recycled rows never keep a previous row's state.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.bean.ActionCenterListBean;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.StringUtils;

public class ActionCenterAdapter extends BaseRecyclerAdapter<ActionCenterListBean.ActionCenterBean>{

    public ActionCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, ActionCenterListBean.ActionCenterBean item, int position) {
        bindItem(holder,item,position);
    }

    public  ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.action_center_listview_item,parent,false));
    }

    public void bindItem(BaseViewHolder holder, ActionCenterListBean.ActionCenterBean articlesBean, int position){
        // A null item leaves the recycled row as it was.
        if (articlesBean == null) return;
        if (holder instanceof ViewHolder){
            bindViewHolder((ViewHolder) holder,articlesBean,position);
        }
    }

    private void bindViewHolder(ViewHolder holder,ActionCenterListBean.ActionCenterBean articlesBean,int postion){
        // The top label shows only at adapter position 0. GONE is set explicitly so a recycled row
        // does not keep VISIBLE.
        if (postion == 0){
            holder.tvTop.setVisibility(View.VISIBLE);
        }else {
            holder.tvTop.setVisibility(View.GONE);
        }
        String imgPath = articlesBean.getImgPath();
        holder.tvTag.setText(articlesBean.getState());
        holder.tvLeft.setText(articlesBean.getTitle());
        // For example, start "a" and end "b" give "a-b". With an empty start or end, both the time
        // and the tag are hidden below.
        holder.tvRight.setText(articlesBean.getStartTime()+"-"+articlesBean.getEndTime());

        // Alpha runs from 0 to 255, so 80 makes the tag background about a third opaque.
        holder.tvTag.getBackground().setAlpha(80);
        // The text is set before this check, so hiding only changes visibility and not content.
        if (StringUtils.isEmpty(articlesBean.getEndTime()) || StringUtils.isEmpty(articlesBean.getStartTime())){
            holder.tvRight.setVisibility(View.GONE);
            holder.tvTag.setVisibility(View.GONE);
        }else {
            holder.tvRight.setVisibility(View.VISIBLE);
            holder.tvTag.setVisibility(View.VISIBLE);
        }

        // The image loads from the item's path, with action_default_img as the placeholder.
        ImageLoader.loadImageWithPlaceholder(imgPath,holder.imageView,R.drawable.action_default_img);

    }



    class ViewHolder extends BaseViewHolder{

        @BindView(R.id.tv_top)
        TextView tvTop;

        @BindView(R.id.acli_imageview)
        ImageView imageView;

        @BindView(R.id.acli_tag)
        TextView tvTag;

        @BindView(R.id.acli_tv_left)
        TextView tvLeft;

        @BindView(R.id.acli_tv_right)
        TextView tvRight;

        @BindView(R.id.image_layout)
        RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
