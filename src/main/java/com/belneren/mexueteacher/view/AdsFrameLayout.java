/*
 * Keeps the item it last showed so a click can report it and open its link. The fetch hides the
 * view first and shows it again only through setData when a valid reply carries at least one ad.
 * Exposure is reported only for an ad that was actually handed to setData.
 */
package com.belneren.mexueteacher.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.http.RequestManager;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.util.AdsUtil;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.sdk.model.GetAdsList;
import com.belneren.sdk.model.GetAdsListItem;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.UrlUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.Map;

/**
 * 广告位：显示一条广告的图片。volleyGetAdsList 按页面和位置取广告，有就显示第一条（并做曝光统计），
 * 没有就隐藏。点击时交给 OnAdsFrameLayoutListener；没有设监听就记一次点击并打开广告的链接。
 */
public class AdsFrameLayout extends FrameLayout implements View.OnClickListener {

    private final ImageView imageView;
    /**
     * The item last passed to setData, possibly null; onClick reads it.
     */
    private GetAdsListItem item;
    /**
     * When set, clicks are handed to this listener alone, with no click reporting and no link
     * opening here.
     */
    private OnAdsFrameLayoutListener onAdsFrameLayoutListener;

    public interface OnAdsFrameLayoutListener {
        void onAdsFrameLayout();
    }

    public AdsFrameLayout(Context context) {
        this(context, null);
    }

    public AdsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        // Width fills the frame and height wraps; with adjustViewBounds on, the image's height can
        // follow the picture's aspect ratio.
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setOnAdsFrameLayoutListener(OnAdsFrameLayoutListener onAdsFrameLayoutListener) {
        this.onAdsFrameLayoutListener = onAdsFrameLayoutListener;
    }

    /**
     * @param margin   px the picture keeps from the rounded corners' edge
     * @param radiusDp corner radius in dp
     */
    public void setData(GetAdsListItem item, int margin, int radiusDp) {
        this.item = item;
        // The item is stored even when it is null or has no picture, and the view is then hidden.
        if (item == null || TextUtils.isEmpty(item.getAdsPicUrl())) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The picture path is passed through UrlUtil.getCompleteUrl before loading; the corner
        // radius is converted from dp to px, while margin is used as given.
        Picasso.with(getContext()).load(UrlUtil.getCompleteUrl(item.getAdsPicUrl()))
                .transform(new RoundedCornersTransformation(ConvertUtils.dp2px(getContext(), radiusDp), margin))
                .into(imageView);
    }

    /** Fetches the ads of a page's position and shows the first one. */
    public void volleyGetAdsList(String adsPage, String adsPostion) {
        // Hidden before the request, so a failed request, an unparsable reply or an empty result
        // all leave the ad slot hidden.
        setVisibility(View.GONE);
        AdsUtil.volleyGetAdsList(adsPage, adsPostion, new RequestManager.RequestListener() {
            @Override
            public void onRequest() {
            }

            @Override
            public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
                GetAdsList ads;
                try {
                    // A malformed reply throws inside Gson; it is swallowed and the view stays
                    // hidden.
                    ads = new Gson().fromJson(response, GetAdsList.class);
                } catch (Exception e) {
                    return;
                }
                if (ads != null && ads.isSuccess() && ads.getResult() != null && !ads.getResult().isEmpty()) {
                    GetAdsListItem first = ads.getResult().get(0);
                    // Ads fetched this way are drawn with no margin and a zero corner radius.
                    setData(first, 0, 0);
                    // Exposure is reported only after the ad has been handed to setData.
                    AdsUtil.volleyExposureAds(first.getViewUrl());
                }
            }

            @Override
            public void onError(String errorMsg, String url, int actionId) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (onAdsFrameLayoutListener != null) {
            onAdsFrameLayoutListener.onAdsFrameLayout();
            return;
        }
        // Without a listener, a click before any item was set does nothing.
        if (item == null) {
            return;
        }
        // The click is recorded with the app's own reporting and with the ad's third-party click
        // URL before any page opens.
        AdsUtil.volleyClickAds(getContext(), item.getId(), "0");
        AdsUtil.volleyClickAdsThird(item.getClickUrl());
        // An ad with an empty link value still has its click recorded, but no page is opened.
        if (!TextUtils.isEmpty(item.getAdsTypeValue())) {
            WebViewLauncher.of(getContext()).setTitleName(item.getTitle()).setUrl(item.getAdsTypeValue())
                    .setAdvertId(item.getId()).startCommonActivity();
        }
    }
}
