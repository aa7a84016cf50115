/*
 * createImageView builds a centre-cropping ImageView for each banner page. displayImage loads the
 * path's string form into it with Picasso, showing the default banner while loading and on error.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.view.banner.ImageLoaderInterface;
import com.squareup.picasso.Picasso;

/**
 * Loads banner pictures with Picasso, cropped to fill each page.
 */
public class PicassoBannerImageLoader implements ImageLoaderInterface<ImageView> {

    private static final long serialVersionUID = 1L;

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url = path == null ? null : path.toString();
        // Null or empty paths become a null load, so Picasso shows the default banner instead of
        // rejecting an empty string.
        Picasso.with(context).load(url == null || url.isEmpty() ? null : url)
                .placeholder(R.drawable.home_banner_default).error(R.drawable.home_banner_default)
                .into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
