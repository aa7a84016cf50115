/*
 * Contract for a pull-to-zoom view with a root of type T. It exposes the header and zoom views,
 * reads styled attributes, and reports parallax, enabled, hidden-header and zooming state.
 */
package com.belneren.sdk.view.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * 下拉缩放视图接口
 */
public interface IPullToZoom<T extends View> {

    public T getPullRootView();

    public View getHeaderView();

    public View getZoomView();

    public void handleStyledAttributes(TypedArray a);

    public boolean isParallax();

    public boolean isPullToZoomEnabled();

    public boolean isHideHeader();

    public boolean isZooming();
}
