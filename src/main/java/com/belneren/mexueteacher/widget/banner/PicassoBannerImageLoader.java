/*
 * Supplies banner pages to the SDK banner. createImageView makes a center-cropping ImageView, and
 * displayImage fills it through Picasso. The default banner drawable is used as the placeholder,
 * on a load error, and for a null or empty path.
 */
package com.belneren.mexueteacher.widget.banner;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.view.banner.ImageLoaderInterface;
import com.squareup.picasso.Picasso;

/**
 * Banner pages: an ImageView filled from the page's image address by Picasso, cropped to fill.
 */
public class PicassoBannerImageLoader implements ImageLoaderInterface<ImageView> {

    private static final long serialVersionUID = 1L;

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Null or empty path: the default drawable is set directly and Picasso is never called.
        if (path == null || TextUtils.isEmpty(path.toString())) {
            imageView.setImageResource(R.drawable.home_banner_default);
            return;
        }
        // fit() waits until the ImageView has been measured and resizes the image to it;
        // centerCrop then fills the view, cropping whatever overflows.
        Picasso.with(context).load(path.toString()).placeholder(R.drawable.home_banner_default)
                .error(R.drawable.home_banner_default).fit().centerCrop().into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
