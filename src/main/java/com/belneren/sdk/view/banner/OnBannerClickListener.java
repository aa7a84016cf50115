package com.belneren.sdk.view.banner;

/**
 * A tap on a banner page; position counts from 1.
 */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
