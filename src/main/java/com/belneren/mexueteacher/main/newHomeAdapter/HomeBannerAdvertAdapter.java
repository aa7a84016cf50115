/*
 * Shows one advertisement, taken from an ImgAndLink, as a single-row vlayout section between other
 * home sections. onBindViewHolder copies the advert id and image URL into a GetAdsListItem and
 * hands it to the holder's AdsFrameLayout. It also registers a listener that picks a destination
 * from the target code and then logs an "advert" event. Nothing is bound when the data is null.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.carnival.CarnivalHomePageActivity;
import com.belneren.mexueteacher.activity.drama.ActivitysSpecialActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.topic.TopicDetailActity;
import com.belneren.mexueteacher.util.RoundedCornersTransformation;
import com.belneren.mexueteacher.view.AdsFrameLayout;
import com.belneren.sdk.model.GetAdsListItem;
import com.belneren.sdk.model.ImgAndLink;
import com.belneren.sdk.utils.ConvertUtils;

/**
 * 单个间隔广告
 */

public class HomeBannerAdvertAdapter extends DelegateAdapter.Adapter<HomeBannerAdvertAdapter.AdvertisementViewHolder> {
    /**
     * Captured by the click listener, which reads it at tap time rather than at bind time.
     */
    private ImgAndLink mData;
    private RoundedCornersTransformation transformation;
    private Context mContext;

    public HomeBannerAdvertAdapter(Context context, ImgAndLink data) {
        mData = data;
        mContext = context;
        // Built once per adapter from 5dp converted to pixels for the current screen density.
        transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 5f), 0);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        return singleLayoutHelper;
    }

    @Override
    public AdvertisementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdvertisementViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_home_advertisement, parent, false));
    }

    @Override
    public void onBindViewHolder(AdvertisementViewHolder holder, final int position) {
        if (mData != null) {

            // The frame layout takes a GetAdsListItem, so only the advert id and image URL are
            // carried over; link and target data stay in mData for the listener.
            GetAdsListItem getAdsListItem = new GetAdsListItem();
            getAdsListItem.setAdsIdId(mData.getAdvertId());
            getAdsListItem.setAdsPicUrl(mData.getImgUrl());
            // The first argument is 0dp converted to pixels, which is 0 on every density.
            holder.adsFrameLayout.setData(getAdsListItem, ConvertUtils.dp2px(mContext, 0f), 5);

            holder.adsFrameLayout.setOnAdsFrameLayoutListener(new AdsFrameLayout.OnAdsFrameLayoutListener() {

                @Override
                public void onAdsFrameLayout() {
                    ImgAndLink imgAndLink = mData;
                    // TextUtils.equals returns false for a null target code, so such ads skip
                    // every branch below and reach the web view fallback.
                    if (TextUtils.equals(imgAndLink.getTargetCode(), "carnival")) {
                        // A true target type opens the link URL in the common web view; false
                        // opens the carnival page with the extra "position" set to the string "1".
                        if (imgAndLink.getTargetType()) {
                            WebViewLauncher.of(mContext)
                                    .setModuleCode("banner_advert")
                                    .setEntryCode((position + 1) + "")
                                    .setUrl(imgAndLink.getLinkUrl())
                                    .startCommonActivity();
                        } else {
                            Intent intent = new Intent(mContext, CarnivalHomePageActivity.class);
                            intent.putExtra("position", "1");
                            mContext.startActivity(intent);
                        }
                    } else if ("121".equals(imgAndLink.getTargetCode())) { //专题 121 跳转到专题页
                        mContext.startActivity(TopicDetailActity.getIntent(mContext, imgAndLink.getLinkUrl(),
                                "banner_advert", position + 1 + ""));

                    } else if ("61".equals(imgAndLink.getTargetCode())) { //专辑 61 跳转到专辑页
                        mContext.startActivity(ActivitysSpecialActivity.getIntent(mContext,
                                "banner_advert", (position + 1) + ""));
                    } else {
                        // Fallback for any other or missing target code; unlike the carnival web
                        // branch, it also passes the advert id.
                        WebViewLauncher.of(mContext)
                                .setModuleCode("banner_advert")
                                .setEntryCode(position + 1 + "")
                                .setAdvertId(imgAndLink.getAdvertId())
                                .setUrl(imgAndLink.getLinkUrl())
                                .startCommonActivity();
                    }

                    //点击广告友盟
                    UMengUtils.onEvent(mContext, "advert");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, so position is 0 and every entry code sent above is "1".
        return 1;
    }


    public class AdvertisementViewHolder extends RecyclerView.ViewHolder {

        private ImageView mAdsView;
        AdsFrameLayout adsFrameLayout;

        public AdvertisementViewHolder(View itemView) {
            super(itemView);
            mAdsView = (ImageView) itemView.findViewById(R.id.mexue_ads_image);
            // The frame layout, not the item view, carries the click listener set in
            // onBindViewHolder.
            adsFrameLayout = (AdsFrameLayout) itemView.findViewById(R.id.fl_ad);
        }

    }
}
