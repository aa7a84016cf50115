/*
 * Shows one picture per page from strings that are either local file paths or server addresses.
 * Every page is rebuilt whenever setData replaces the list.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.sdk.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览的每一页：一张图片（地址或本地路径），整页显示。setData 换成删过之后的图片。
 */
public class PreviewPictureAdapter extends PagerAdapter {

    private final Activity activity;
    /**
     * setData copies entries into this list, so later changes to the caller's list do not reach
     * the pager.
     */
    private final List<String> urls = new ArrayList<String>();

    public PreviewPictureAdapter(Activity activity, List<String> urls) {
        this.activity = activity;
        setData(urls);
    }

    public void setData(List<String> urls) {
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so after a
        // deletion no page keeps a removed picture.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = urls.get(position);
        // A string starting with "/" such as "/sdcard/a.jpg" is loaded as is with the flag false.
        // Anything else, such as "photo/a.jpg", goes through UrlUtil.getCompleteUrl with the flag
        // true, and so does null.
        boolean local = url != null && url.startsWith("/");
        ImageLoader.loadImageWithFlag(local ? url : UrlUtil.getCompleteUrl(url), imageView, 0, !local);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
