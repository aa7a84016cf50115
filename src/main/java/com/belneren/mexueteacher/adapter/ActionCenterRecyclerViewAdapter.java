/*
 * Binds the list of top recommended adverts to image cards of one fixed size and reports taps to
 * an optional listener. The list reference can be swapped through setList, which redraws all
 * items. Each bind sets the card's size and margins, starts a Picasso load with rounded corners,
 * and installs a click handler that captures the bound position.
 */
package com.belneren.mexueteacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.model.ActionCenterTopBean;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 活动中心顶部推荐活动广告
 */
public class ActionCenterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context mContext;
    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never reached with a null
     * list.
     */
    List<ActionCenterTopBean.DataBean.AdvertsBean> list;
    LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;

    public ActionCenterRecyclerViewAdapter(Context mContext, List<ActionCenterTopBean.DataBean.AdvertsBean> list) {
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the reference rather than copying it, then asks the RecyclerView to rebind every
     * item.
     */
    public void setList(List<ActionCenterTopBean.DataBean.AdvertsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public interface OnItemClickListener {
        /**
         * Receives the adapter position the card had when it was last bound.
         */
        void onItemClick(int postion);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.action_cente_recyclerview_item, parent, false);
        // Always creates a ViewHolde, which is why onBindViewHolder can cast the holder without a
        // check.
        return new ViewHolde(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ActionCenterTopBean.DataBean.AdvertsBean bean = list.get(position);
        if (bean != null) {
            ViewHolde viewHolde = (ViewHolde) holder;
            // Fixed card size of 163 by 85 dp, converted by ConvertUtils; the same pixel values
            // are passed to Picasso's resize.
            int width = ConvertUtils.dp2px(mContext, 163);
            int height = ConvertUtils.dp2px(mContext,85);

            // Starts from a copy of the image's current params and then overrides its size and
            // margins.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(viewHolde.imageView.getLayoutParams());
            linearParams.width = width;
            linearParams.height = height ;
            // The first card gets a 15 dp leading margin while the others get 5 dp, so two
            // neighbouring cards sit 10 dp apart; both branches are needed because holders are
            // recycled across positions.
            if(position==0) {
                linearParams.setMargins(ScreenUtils.dip2px(mContext,15), ScreenUtils.dip2px(mContext,10), ScreenUtils.dip2px(mContext,5), ScreenUtils.dip2px(mContext,10));
            }
            else{
                linearParams.setMargins(ScreenUtils.dip2px(mContext,5), ScreenUtils.dip2px(mContext,10), ScreenUtils.dip2px(mContext,5), ScreenUtils.dip2px(mContext,10));
            }
            viewHolde.imageView.setLayoutParams(linearParams);
            viewHolde.imageView.setScaleType(ImageView.ScaleType.CENTER);

            String imageUrl = bean.getImgUrl();
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(mContext, 10), 0);

              Picasso.with(mContext).load(imageUrl).transform(transformation).resize(width,height)
                      .centerCrop().placeholder(R.drawable.new_default_image).error(R.drawable.new_default_image).into(viewHolde.imageView);

            // A new handler is set on each bind, so a recycled holder always reports the position
            // it was bound to most recently.
            viewHolde.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, taps are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

/**
 * Holds only the advert ImageView, found once when the holder is created.
 */
class ViewHolde extends RecyclerView.ViewHolder {
    ImageView imageView;

    public ViewHolde(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.acri_image);
    }
}
}
