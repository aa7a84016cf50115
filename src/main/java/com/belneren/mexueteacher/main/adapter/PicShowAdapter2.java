package com.belneren.mexueteacher.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseListAdapter;
import com.belneren.mexueteacher.bean.PicShowBean;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.UrlHelper;

/**
 * Grid of image thumbnails. Each cell gets the size set by setItemWidth or setItemHeight.
 */
public class PicShowAdapter2 extends BaseListAdapter<PicShowBean> {

    private int columnCount = 3;
    /**
     * Field initializers run after super(context), so this needs mContext to be set by the base
     * constructor.
     */
    private int screenWidth = ScreenUtils.getScreenWidth(mContext);
    private int spacing;
    private int itemWidth;
    private int itemHeight;

    /**
     * Instantiates a new Pic show adapter 2.
     *
     * @param context the context
     */
    public PicShowAdapter2(Context context) {
        super(context);
        // A 10dp gap, converted to pixels for this screen's density.
        spacing = ScreenUtils.dp2px(context, 10.0F);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        View view;
        if (convertView == null) {
            holder = new ImageHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.pic_show_item, null);
            holder.image = (ImageView) view.findViewById(R.id.pic_item);
            view.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
            view = convertView;
        }


        // The cast requires the image's parent in pic_show_item to be a LinearLayout. Width and
        // height stay 0 until a setter is called.
        LinearLayout.LayoutParams parames = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        parames.width = itemWidth;
        parames.height = itemHeight;
        holder.image.setLayoutParams(parames);

        // The size suffix is added to the raw URL before formatting, so the requested size follows
        // the bean's own width and height.
        ImageLoader.loadImageWithDefault(UrlHelper.formatImageUrl(getItem(position).getUrl() + UrlHelper.getSizeSuffix
                (getItem(position)
                        .getImageWidth(), getItem(position).getImageHeight())), holder.image);

        return view;
    }

    /**
     * Gets column count.
     *
     * @return the column count
     */
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Sets column count.
     *
     * @param columnCount the column count
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Sets screen width.
     *
     * @param screenWidth the screen width
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Sets spacing.
     *
     * @param spacing the spacing
     */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Sets item width, and the item height to the same value.
     *
     * @param itemWidth the item width
     */
    public void setItemWidth(int itemWidth) {
        // Makes cells square. Call setItemHeight afterwards for a different height.
        this.itemWidth = this.itemHeight = itemWidth;
    }

    /**
     * Sets item height.
     *
     * @param itemHeight the item height
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    class ImageHolder {
        ImageView image;
    }
}
