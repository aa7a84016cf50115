/*
 * Shows a list of monthly photo groups, each row holding a month label and a four-column grid of
 * images. The base adapter hands each HomeItemBean to onInitView, which casts it and calls
 * bindItem. bindItem fills the label and builds a fresh PicShowAdapter2 for the row's grid, sized
 * from screen-derived widths that are computed once per adapter. Tapping a photo turns the row's
 * image URLs into PicShowBean entries and opens PicShowActivity at the tapped index.
 */
package com.belneren.mexueteacher.growth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.main.activity.PicShowActivity;
import com.belneren.mexueteacher.main.bean.HomeItemBean;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.widget.NoScrollGridView;

import java.util.ArrayList;

public class GridPhotosAdapter extends BaseRecyclerAdapter {
    private static final int COLUMN_COUNT = 4;
    private int contentWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 13 * 2);
    private int verticalSpacing = ScreenUtils.dp2px(mContext, 10);//垂直间隔
    private int gridWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 16) * 2;
    private int horizontalSpacing = ScreenUtils.dp2px(mContext, 5);//水平间隔
    /**
     * Column width in pixels is the grid width minus two horizontal gaps, split over four columns
     * with integer division. If the screen is 1080 px and dp2px turns 16 dp into 48 and 5 dp into
     * 15, gridWidth is 1080 - 96 = 984 and itemWidth is (984 - 30) / 4 = 238.
     */
    private int itemWidth = (gridWidth - horizontalSpacing * 2) / COLUMN_COUNT;//列宽度

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object list, int position) {

        // The base adapter passes each item as a plain Object, so it must be a HomeItemBean or
        // this cast throws.
        bindItem((BaseViewHolder) holder, (HomeItemBean) list, position);
    }

    public GridPhotosAdapter(Context context) {
        super(context);
    }

    public void bindItem(BaseViewHolder holder, HomeItemBean data, int position) {
        // Holders that are not this adapter's ViewHolder are left untouched.
        if (holder instanceof ViewHolder) {
            ViewHolder h = (ViewHolder) holder;
            //照片
            bindImages(data, h.ivItemPhotosImg);
            h.tvPhotosMonth.setText(data.getMonth());
        }
    }

    private void bindImages(HomeItemBean data, NoScrollGridView container) {
        // An item with a null or empty image list hides the grid entirely rather than showing an
        // empty one.
        if (data.getImages() != null && data.getImages().size() > 0) {
            container.setVisibility(View.VISIBLE);
            // A new grid adapter is made on every bind, so a recycled row is filled only from the
            // current item's image list.
            PicShowAdapter2 mAdapter = new PicShowAdapter2(mContext);
            mAdapter.setSpacing(ScreenUtils.dp2px(mContext, 10));
            mAdapter.setScreenWidth(ScreenUtils.getScreenWidth(mContext));

            // The cast assumes the grid's parent is a LinearLayout; any other params type throws
            // ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
            layoutParams.width = gridWidth;
            container.setNumColumns(4);
            mAdapter.setColumnCount(4);

            mAdapter.setItemWidth(itemWidth);
            container.setLayoutParams(layoutParams);

            container.setAdapter(mAdapter);
            mAdapter.setList(data.getImages());
            // The listener captures this row's data, so a tap opens that item's images starting at
            // the tapped position.
            container.setOnItemClickListener((parent, view, position, id) ->
                    onImageItemClick(data, parent, view, position, id));
        } else {
            container.setVisibility(View.GONE);
        }
    }

    private void onImageItemClick(HomeItemBean data, AdapterView<?> parent, View view, int position, long id) {
        ArrayList<PicShowBean> urlList = new ArrayList<>();
        for (int i = 0; i < data.getImages().size(); i++) {
            PicShowBean imgItem = new PicShowBean();
            // Each image URL goes through UrlHelper.formatUrl before it is handed to the viewer.
            imgItem.setImgUrl(UrlHelper.formatUrl(data.getImages().get(i).getImgUrl()));
            urlList.add(imgItem);
        }
        mContext.startActivity(PicShowActivity.createIntent(mContext, urlList, position, data.getUserId(), data.getRecordId()));
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_recyclerview_classphotos, parent, false));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_item_photos_month)
        TextView tvPhotosMonth;
        @BindView(R.id.iv_item_photos_img)
        NoScrollGridView ivItemPhotosImg;

        public ViewHolder(View itemView) {
            super(itemView);
        }


    }

}
