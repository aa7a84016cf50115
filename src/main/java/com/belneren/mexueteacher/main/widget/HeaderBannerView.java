/*
 * Home page banner header that turns a list of HomeLoopImgBean into an auto-playing image
 * carousel. setData configures the banner, collects the image URLs, and wires a click handler that
 * opens a screen chosen by each item's link type. setAutoPlay and setBannerVisibility let the host
 * pause or hide it. HeaderBannerView_ViewBinding fills the banner field.
 */
package com.belneren.mexueteacher.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseView;
import com.belneren.mexueteacher.main.activity.ActivitysSpecialActivity;
import com.belneren.mexueteacher.main.bean.HomeLoopImgBean;
import com.belneren.mexueteacher.topic.activity.TopicDetailActity;
import com.belneren.mexueteacher.util.ScreenUtils;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.web.WebLauncher;
import com.belneren.mexueteacher.widget.banner.BannerHome;
import com.belneren.mexueteacher.widget.banner.OnBannerClickListener;
import com.belneren.mexueteacher.widget.banner.PicassoBannerImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeaderBannerView extends BaseView {
    @BindView(R.id.banner)
    BannerHome mBanner;

    public HeaderBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HeaderBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderBannerView(Context context) {
        super(context);
    }


    /**
     * Sets style, image loader, auto-play, delay, page margin, indicator gravity and offscreen
     * limit. setData calls it each time, so it may run many times.
     */
    public void setupBanner() {
        mBanner.setBannerStyle(0);
        mBanner.setImageLoader(new PicassoBannerImageLoader());
        mBanner.isAutoPlay(true);
        // Pages advance every 5000 ms while auto-play runs.
        mBanner.setDelayTime(5000);
        // Sets a 10 dp gap between pages, converted to pixels for the screen density.
        mBanner.setPageMargin(ScreenUtils.dip2px(mContext, 10.0F));
        mBanner.setIndicatorGravity(6);
        mBanner.setOffscreenPageLimit(3);
    }


    /**
     * setupBanner runs before the list is checked, so the banner is configured even when it ends
     * up hidden.
     */
    public void setData(final List<HomeLoopImgBean> banners) {
        setupBanner();
        final List<String> urls = new ArrayList<>();
        // A null or empty list hides the banner and skips start, leaving any click listener from
        // an earlier call in place.
        if (banners == null || banners.size() == 0) {
            mBanner.setVisibility(GONE);
        } else {
            for (HomeLoopImgBean banner: banners) {
                urls.add(banner.getImgUrl());
            }

            mBanner.setVisibility(VISIBLE);
            mBanner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Positions are treated as 1-based: position 1 reads banners.get(0), and the
                    // check lets the last position equal banners.size().
                    if (position <= banners.size()) {
                        HomeLoopImgBean item = banners.get(position - 1);
                        if (item != null) {
                            int linkType = item.getLinkType();
                            // linkType 61 opens ActivitysSpecialActivity and 121 opens
                            // TopicDetailActity with the item's link URL. Any other value opens
                            // the link URL through WebLauncher, with module code banner and the
                            // position as entry code.
                            switch (linkType) {
                                case 61:
                                    mContext.startActivity(ActivitysSpecialActivity.newIntent(mContext, "banner", String.valueOf(position)));
                                    break;
                                case 121:
                                    mContext.startActivity(TopicDetailActity.createIntent(mContext, item.getLinkUrl(), position));
                                    break;
                                default:
                                    WebLauncher.create(mContext).setModuleCode("banner").setEntryCode(position + "")
                                            .setUrl(item.getLinkUrl()).launch();
                                    break;
                            }

                        }
                        // The click event is reported for every in-range position, even when the
                        // item there is null.
                        StatisticsHelper.reportEventWithTime("home_banner");
                    }
                }
            });

            // URLs keep the order of banners, so position - 1 maps a click back to its bean.
            mBanner.update(urls);
            mBanner.start();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        // Returns quietly while mBanner is null, for example after the binding has cleared it.
        if (mBanner == null) {
            return;
        }
        if (autoPlay) {
            mBanner.startAutoPlay();
        } else {
            mBanner.stopAutoPlay();
        }
    }


    public void setBannerVisibility(int visibility) {
        mBanner.setVisibility(visibility);
    }

    @Override
    protected int getContentView() {
        return R.layout.header_home_banner;
    }
}
