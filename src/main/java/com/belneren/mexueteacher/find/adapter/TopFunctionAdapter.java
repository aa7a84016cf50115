/*
 * Shows navigation entries in a recycler list, each with a round icon and a title.
 * onCreateViewHolder inflates the item layout into a holder whose views are bound by annotation.
 * onInitView casts each item to a navigation bean and passes it to bindItem. bindItem gives the
 * item a share of the screen width based on how many entries the list holds, then loads the icon
 * and sets the title.
 */
package com.belneren.mexueteacher.find.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.find.bean.ListNavigationBean;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.StringUtils;

public class TopFunctionAdapter extends BaseRecyclerAdapter {
    /**
     * Recomputed on every bind from the current list size and screen width, so all items get the
     * same width.
     */
    private double itemWidth;

    public TopFunctionAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object bean, int position) {
        bindItem(holder, (ListNavigationBean) bean, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public void bindItem(BaseViewHolder holder, ListNavigationBean bean, int pos) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // up to four items share the screen width; beyond that 4.5 items are visible at once
        float widthPixels = ScreenUtils.getScreenWidth(mContext);
        // On a 1080-pixel screen, 3 items give 1080/3 = 360 each and 6 items give 1080/4.5 = 240
        // each.
        if (getList().size() <= 4) {
            itemWidth = widthPixels / getList().size();
        } else {
            itemWidth = (float) (widthPixels / 4.5);
        }
        LinearLayout.LayoutParams itemLayoutParams = (LinearLayout.LayoutParams) viewHolder.layout.getLayoutParams();
        // The cast truncates, so 1000/3 = 333.33 becomes 333.
        itemLayoutParams.width = (int) itemWidth;
        viewHolder.layout.setLayoutParams(itemLayoutParams);

        // The image is loaded only when a URL is present; otherwise the icon view is left as it
        // was.
        if (!StringUtils.isEmpty(bean.getImgUrl())) {
            ImageLoader.loadCircleImage(bean.getImgUrl(), viewHolder.ivTopBar, R.drawable.home_function_default);
        }

        viewHolder.tvTitle.setText(bean.getName());
    }


    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's parent-dependent layout attributes are not
        // applied; bindItem sets the width on the inner layout instead.
        final View root = LayoutInflater.from(mContext).inflate(R.layout.item_find_top, null);
        return new ViewHolder(root);
    }

    /**
     * The generated binding class fills these fields when the holder is built.
     */
    static class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        @BindView(R.id.iv_top_bar)
        ImageView ivTopBar;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.layout)
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
