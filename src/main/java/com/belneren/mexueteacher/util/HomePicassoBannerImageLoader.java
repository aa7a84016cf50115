/*
 * Banner image loader that creates fixed-ratio ImageViews and fills them through Picasso with
 * rounded corners and a default drawable. createImageView sizes each view to the screen width
 * minus 30dp. displayImage decodes the image to the full screen width at the same height ratio,
 * then center-crops it.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.ScreenUtils;
import com.belneren.sdk.view.banner.ImageLoaderInterface;
import com.squareup.picasso.Picasso;

public class HomePicassoBannerImageLoader implements ImageLoaderInterface<View> {

    private static final long serialVersionUID = 1L;

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // A null path becomes "" so path.toString() below cannot throw.
        if (path == null) {
            path = "";
        }
        ImageView imageview = (ImageView) imageView;
        double widthScreen = ScreenUtils.getScreenWidth(context);

        // With a 1080px-wide screen, wpx is 1080 and hpx is about 461.97, which is truncated to
        // 461 by the int casts in resize.
        double wpx = widthScreen - ScreenUtils.dip2px(context, 0f);

        // banner height keeps a fixed aspect ratio to its width
        double hpx =  wpx * 0.4277456647398844;

        // Rounded-corner transform built from 10dp converted to pixels and 0; it is applied after
        // the resize and center-crop.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 10f), 0);
        // The same drawable serves as both placeholder and error image, so a failed load looks the
        // same as one still in progress.
        Picasso.with(context).load(Uri.parse(path.toString())).transform(transformation)
                .resize((int)wpx, (int)hpx).centerCrop()
                .placeholder(R.drawable.home_banner_default).error(R.drawable.home_banner_default)
                .into(imageview);
    }

    @Override
    public View createImageView(Context context) {
        ImageView imageView = new ImageView(context);

        double widthScreen = ScreenUtils.getScreenWidth(context);

        // Views are 30dp narrower than the screen; with 1080px and a 30dp conversion of 90px, wpx
        // is 990 and the height is about 423.5, truncated to 423.
        double wpx = widthScreen - ScreenUtils.dip2px(context, 30f);

        double hpx =  wpx * 0.4277456647398844;

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams((int)wpx, (int)hpx);
        imageView.setLayoutParams(lParams);

        return imageView;
    }
}
