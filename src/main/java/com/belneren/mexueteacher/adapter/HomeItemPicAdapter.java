/*
 * Binds image files into grid cells whose pixel size the caller sets through setItemWidth and
 * setItemHeight. Each cell loads the file's complete URL with Picasso, tagged with the context.
 * Column count, grid width and spacing are held here for callers to set and read; getView itself
 * uses only the item size.
 */
package com.belneren.mexueteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.BaseAdapter;
import com.belneren.mexueteacher.model.messsage.FileModel;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

public class HomeItemPicAdapter extends BaseAdapter<FileModel> {

    public HomeItemPicAdapter(Context context) {
        super(context);
    }

    private int numColumns = 3;

    /**
     * Field initializers run after super(context) returns, so mContext is already set when this
     * and distance are computed.
     */
    private int girdWidth = DeviceUtils.getScreenWidth(mContext);

    /**
     * Both sizes are 0 until set, so cells bound before setItemWidth is called are sized to zero.
     */
    private int itemWidth;

    private int itemHeight;

    private int distance = ConvertUtils.dp2px(mContext, 10);

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view== null){
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.pic_show_item,null);
            holder.pic = (ImageView) view.findViewById(R.id.pic_item);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // The cast assumes the image's parent in pic_show_item is a LinearLayout; any other parent
        // type throws a ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                holder.pic.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;//根据图片高度设置
        holder.pic.setLayoutParams(params);
        String url = getItem(position).getUrl();
        url = UrlUtil.getCompleteUrl(url);
        // Tagging the request with the context lets Picasso pause or cancel all of this screen's
        // loads as one group.
        Picasso.with(mContext).load(url).tag(mContext)
                .placeholder(R.drawable.select_default_image)
                .error(R.drawable.select_default_image)
                .into(holder.pic);
        return view;
    }

    public int getNumColumns() {
        return numColumns;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setGirdWidth(int girdWidth) {
        this.girdWidth = girdWidth;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Also sets the height to the same value to make square cells; for any other shape, call
     * setItemHeight after this method.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    class ViewHolder {
        ImageView pic;
    }
}
