package com.belneren.mexueteacher.widget.banner;

/**
 * A tap on a banner page; position counts from 1.
 */
public interface OnBannerClickListener extends com.belneren.sdk.view.banner.OnBannerClickListener {
}
