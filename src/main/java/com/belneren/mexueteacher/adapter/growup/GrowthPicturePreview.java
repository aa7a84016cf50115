/*
 * Pages through PhotoUrl objects, building one ImageView per page when the pager asks for it and
 * removing it when the pager drops it. Every image gets a click listener that finishes the host
 * activity.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexueteacher.model.growup.PhotoUrl;
import com.belneren.mexueteacher.util.ImageLoader;
import com.belneren.sdk.utils.UrlUtil;

import java.util.ArrayList;

/**
 * 成长记录的图片一张一页，整页显示；点图片关闭预览。
 */
public class GrowthPicturePreview extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<PhotoUrl> photos;

    public GrowthPicturePreview(Activity activity, ArrayList<PhotoUrl> photos) {
        this.activity = activity;
        // A null list becomes an empty one, so getCount returns 0; a non-null list is kept by
        // reference, not copied.
        this.photos = photos == null ? new ArrayList<PhotoUrl>() : photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Every stored address goes through UrlUtil.getCompleteUrl before loading.
        // PreviewPictureAdapter differs: it loads paths starting with "/" as they are.
        ImageLoader.loadImageWithFlag(UrlUtil.getCompleteUrl(photos.get(position).getPhotoUrl()), imageView, 0, true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The ImageView itself is the page key, which isViewFromObject compares and destroyItem
        // removes.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
