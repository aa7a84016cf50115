/*
 * Shows a list of picture thumbnails, resizing each image view to a fixed item size before its URL
 * is loaded. The size, column count, spacing and screen width are configured through setters,
 * while getView reads only itemWidth and itemHeight.
 */
package com.belneren.mexueteacher.growth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseListAdapter;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.bean.PicShowBean;

public class PicShowAdapter2 extends BaseListAdapter<PicShowBean> {
    private int columnCount = 3;
    /**
     * Field initializers run after the super constructor returns, so mContext is already assigned
     * when the screen width is read.
     */
    private int screenWidth = ScreenUtils.getScreenWidth(mContext);
    private int spacing;
    /**
     * Both stay 0 until setItemWidth or setItemHeight is called, and getView applies them as they
     * are, so they must be set before the list is shown.
     */
    private int itemWidth;
    private int itemHeight;

    public PicShowAdapter2(Context context) {
        super(context);
        // The default 10dp gap is converted to pixels for this device.
        spacing = ScreenUtils.dip2px(context, 10.0F);
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        PicShowViewHolder holder;
        if (convertView == null) {
            holder = new PicShowViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.pic_show_item, null);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.pic_item);
            convertView.setTag(holder);
        } else {
            holder = (PicShowViewHolder) convertView.getTag();
        }

        // The cast requires the parent of pic_item in pic_show_item to be a LinearLayout; any
        // other parent throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        holder.imageView.setLayoutParams(layoutParams);
        ImageLoader.loadImageWithDefault(UrlHelper.buildImageUrl(getItem(position)
                        .getViewImgUrl()), holder.imageView);
        return convertView;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Sets the height to the same value, giving square cells; to get a different height, call
     * setItemHeight afterwards, because calling it first lets this setter overwrite it.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    class PicShowViewHolder {
        ImageView imageView;
    }
}
