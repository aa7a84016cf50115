/*
 * Shows homework file images in square cells whose size is set by the caller. setItemSize stores
 * one pixel size for both width and height. bindImage applies that size to each image's layout
 * params and then loads the formatted URL. setItemSize has to run before rows are bound, because
 * until then width and height are 0.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.bean.HomeWorkFilesBean;

/**
 * 多张图片 Adapter
 */

public class PicturesRecyclerViewAdapter extends BaseRecyclerAdapter<HomeWorkFilesBean> {

    public PicturesRecyclerViewAdapter(Context mContext) {
        super(mContext);
    }



    @Override
    public void onInitView(BaseViewHolder baseHolder, HomeWorkFilesBean item, int position) {
        if(item==null)
            return;
        else if(baseHolder instanceof ViewHolder)
            bindImage((ViewHolder) baseHolder,item,position);
    }

    private void bindImage(ViewHolder baseHolder, HomeWorkFilesBean item, int position){
        // The cast expects the image's parent in pictures_recyclerview_items to be a LinearLayout.
        // Any other parent type would throw ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) baseHolder.imageView.getLayoutParams();
        //修改对象属性值
        lp.width=width;
        lp.height=height;
        //重新设置imageview对象
        baseHolder.imageView.setLayoutParams(lp);
        ImageLoader.loadImageWithDefault(UrlHelper.formatUrl(item.getUrl()), baseHolder.imageView);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.pictures_recyclerview_items, parent, false));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.pri_image)
        ImageView imageView;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    private int width,height;
    /**
     * The value is used as is for both sides, so 300 gives 300 by 300 pixel cells. Callers pass
     * the cell size already worked out.
     */
    public void setItemSize(int screenWidth){
        this.width = screenWidth;
        this.height = screenWidth;
    }


}
