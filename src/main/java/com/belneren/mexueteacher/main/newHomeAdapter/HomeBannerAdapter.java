/*
 * Shows an auto-playing image carousel as a single-row vlayout section and turns a tapped slide
 * into navigation. All setup happens in the view holder's constructor: it configures the Banner,
 * copies each item's image URL into it and registers a click listener, so onBindViewHolder has
 * nothing to do. The image URLs are copied when the holder is created, while the click listener
 * reads the list at tap time.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.ActivitysSpecialActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.topic.TopicDetailActity;
import com.belneren.mexueteacher.util.PicassoBannerImageLoader;
import com.belneren.sdk.model.ImgAndLink;
import com.belneren.sdk.view.banner.Banner;
import com.belneren.sdk.view.banner.OnBannerClickListener;
import com.belneren.sdk.view.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends DelegateAdapter.Adapter<HomeBannerAdapter.BannerViewHolder> {

    private Context mContext;
    /**
     * May be null; getItemCount then reports no rows, so no holder is created and startBanner
     * never iterates a null list.
     */
    private List<ImgAndLink> mBannerModelItems;

    public HomeBannerAdapter(Context context, List<ImgAndLink> bannerModelItems) {
        mContext = context;
        mBannerModelItems = bannerModelItems;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        return layoutHelper;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_banner, parent, false);
        BannerViewHolder holder = new BannerViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {

    }


    @Override
    public int getItemCount() {
        // A non-null list, even an empty one, yields one row that holds the whole carousel.
        return mBannerModelItems == null ? 0 : 1;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        private Banner mBanner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            mBanner = (Banner) itemView.findViewById(R.id.banner);
            initView();
        }

        /**
         * Style, image loader, animation, a 5000 ms delay and indicator gravity are all set before
         * start() is called at the end.
         */
        private void initView() {
            //设置样式
            mBanner.setBannerStyle(1);
            //设置图片加载器
            mBanner.setImageLoader(new PicassoBannerImageLoader());
            //设置轮播的动画效果
            mBanner.setBannerAnimation(Transformer.Default);
            //轮播自动播放
            mBanner.isAutoPlay(true);
            //设置轮播时间
            mBanner.setDelayTime(5000);
            //设置指示器的位置
            mBanner.setIndicatorGravity(6);
            mBanner.setOffscreenPageLimit(3);
            //开始自动轮播
            mBanner.startAutoPlay();
            //设置图片和点击监听
            startBanner(mBanner);
            mBanner.start();
        }

        /**
         * Image URLs are collected in list order, so slide n shows item n-1, matching the index
         * the click listener computes.
         */
        private void startBanner(Banner banner) {
            List<String> imagePaths = new ArrayList<>();
            for (ImgAndLink item : mBannerModelItems) {
                imagePaths.add(item.getImgUrl());
            }
            banner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void OnBannerClick(int position) {
                    //点击轮播友盟
                    UMengUtils.onEvent(mContext, "banner");
                    // Clicked positions are 1-based; with three items, a position of 4 is past the
                    // end and is ignored.
                    if (position > mBannerModelItems.size()) return;
                    //position 从1开始，取数据时需要-1
                    position--;
                    ImgAndLink modelItem = mBannerModelItems.get(position);
                    if (modelItem != null) {
                        // Link type 121 starts TopicDetailActity's intent with the link URL, and
                        // 61 starts ActivitysSpecialActivity's intent. Any other type loads the
                        // link URL in the web view with the advert id attached and the app version
                        // appended. Each target also gets module code "banner" and the 1-based
                        // position.
                        switch (modelItem.getLinkType()) {
                            case 121:
                                mContext.startActivity(TopicDetailActity.getIntent(mContext, modelItem.getLinkUrl(),
                                        "banner", position + 1 + ""));
                                break;
                            case 61:
                                mContext.startActivity(ActivitysSpecialActivity.getIntent(mContext,
                                        "banner", (position + 1) + ""));
                                break;
                            default:
                                WebViewLauncher.of(mContext)
                                        .setModuleCode("banner")
                                        .setEntryCode(position + 1 + "")
                                        .setAdvertId(modelItem.getAdvertId())
                                        .setUrl(modelItem.getLinkUrl())
                                        .startAppendVersionUrlActivity();
                                break;
                        }
                    }
                }
            });
            //设置图片集合
            banner.update(imagePaths);
        }


    }
}
