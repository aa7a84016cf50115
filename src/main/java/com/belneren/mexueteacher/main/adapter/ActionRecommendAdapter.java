/*
 * Shows AdvertsBean items as image-only rows inflated from action_cente_recyclerview_item.
 * onInitView calls bindItem, which loads each advert's image URL into the holder's ImageView with
 * action_default_img as the placeholder. Null items and holders of any other type are left
 * unbound.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.bean.ActionRecommendBean;
import com.belneren.mexueteacher.util.ImageLoader;

public class ActionRecommendAdapter extends BaseRecyclerAdapter<ActionRecommendBean.AdvertsBean> {

    public ActionRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, ActionRecommendBean.AdvertsBean item, int position) {
        bindItem(holder, item, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.action_cente_recyclerview_item, parent,
                false));
    }

    public void bindItem(BaseViewHolder holder, ActionRecommendBean.AdvertsBean advertsBean, int
            position) {
        // A null advert returns early, so a recycled row keeps its previous image.
        if (advertsBean == null) {
            return;
        }

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The image URL from the bean goes to ImageLoader unchanged.
            ImageLoader.loadImageWithPlaceholder(advertsBean.getImgUrl(), viewHolder.imageView, R
                    .drawable.action_default_img);
        }
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.acri_image)
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
