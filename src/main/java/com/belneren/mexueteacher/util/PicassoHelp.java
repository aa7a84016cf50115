package com.belneren.mexueteacher.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Picasso loading of the old screens. An empty url shows the placeholder (Picasso rejects "").
 */
public class PicassoHelp {

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, R.drawable.default_image).into(imageView);
    }

    public static void loadImageWithoutPlaceHolder(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url).into(imageView);
    }

    /**
     * A user's avatar, drawn round.
     */
    public static void updateHeader(Context context, String url, ImageView imageView) {
        load(context, url, R.drawable.grow_up_default_avatar).transform(new CircleTransform()).into(imageView);
    }

    /**
     * Square pictures (logos, covers), cropped to fill the view.
     */
    public static void loadFImage(Context context, String url, ImageView imageView) {
        load(context, url, R.drawable.default_square_image).fit().centerCrop().into(imageView);
    }

    public static void loadFImage2(Context context, String url, ImageView imageView) {
        load(context, url, R.drawable.default_image).fit().centerCrop().into(imageView);
    }

    /**
     * Round portraits in lists, cropped to fill the view.
     */
    public static void loadFImage4(Context context, String url, ImageView imageView) {
        load(context, url, R.drawable.grow_up_default_avatar).fit().centerCrop().transform(new CircleTransform()).into(imageView);
    }

    /**
     * A user's photo with the avatar placeholder.
     */
    public static void loadImage2(Context context, String url, ImageView imageView) {
        load(context, url, R.drawable.grow_up_default_avatar).into(imageView);
    }

    public static void loadImageDefault(Context context, String url, ImageView imageView) {
        load(context, url, R.drawable.default_square_image).into(imageView);
    }

    /**
     * A banner across the top of a page.
     */
    public static void loadImageTop(Context context, String url, ImageView imageView) {
        load(context, url, R.drawable.home_banner_default).into(imageView);
    }

    private static RequestCreator load(Context context, String url, int placeholder) {
        return Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(placeholder).error(placeholder);
    }
}
