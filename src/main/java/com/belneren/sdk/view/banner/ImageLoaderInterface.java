package com.belneren.sdk.view.banner;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Makes the page views of a Banner and loads one image into each.
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
