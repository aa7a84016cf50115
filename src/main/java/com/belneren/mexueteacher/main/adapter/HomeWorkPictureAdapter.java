/*
 * Shows homework pictures as a list of square ImageViews, one per HomeWorkDetailsBean.ImagesBean.
 * The caller sets the square size with setImageSize and a click handler with setListener. The base
 * class then calls onInitView, which passes through bindData to fillViewHolder. That method sizes
 * the view, loads the image from the URL built by UrlHelper and wires the click.
 */
package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseRecyclerAdapter;
import com.belneren.mexueteacher.main.bean.HomeWorkDetailsBean;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.UrlHelper;

/**
 * @Package: com.belneren.mexueteacher.main.adapter
 */
public class HomeWorkPictureAdapter extends BaseRecyclerAdapter {

    /**
     * Both start at 0 and only setImageSize changes them. Binding before that call writes a size
     * of 0 into the view's layout params.
     */
    private int imageWidth, imageHeight;
    ImageClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }

    public HomeWorkPictureAdapter(Context context) {
        super(context);
    }

    public void bindData(BaseViewHolder holder, HomeWorkDetailsBean.ImagesBean itemData, final int position) {
        if (itemData == null) { return; }
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            fillViewHolder(itemHolder, itemData, position);
        }
    }

    private void fillViewHolder(ViewHolder holder, final HomeWorkDetailsBean.ImagesBean rowBean, final int position) {
        // The cast requires the image's parent in pictures_recyclerview_items to be a
        // LinearLayout. The params object is changed and then set again so the new size takes
        // effect.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        lp.width = imageWidth;
        lp.height = imageHeight;
        holder.imageView.setLayoutParams(lp);
        ImageLoader.loadImageWithDefault(UrlHelper.getImageUrl(rowBean.getUrl()), holder.imageView);
        // The listener receives the bean and the position from this bind. With no listener set,
        // taps are ignored.
        holder.imageView.setOnClickListener(v -> dispatchImageClick(rowBean, position, v));
    }

    private void dispatchImageClick(HomeWorkDetailsBean.ImagesBean data, int position, View view) {
        if (listener != null) {
            listener.onImageClick(data, position);
        }
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object data, int position) {

        // The cast assumes every item is an ImagesBean.
        bindData(holder, (HomeWorkDetailsBean.ImagesBean) data, position);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.pri_image)
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.pictures_recyclerview_items, parent, false));
    }

    /**
     * One value sets both sides, so every cell is square.
     */
    public void setImageSize(int size) {
        this.imageWidth = size;
        this.imageHeight = size;
    }

    public interface ImageClickListener {
        void onImageClick(HomeWorkDetailsBean.ImagesBean data, int position);
    }
}
