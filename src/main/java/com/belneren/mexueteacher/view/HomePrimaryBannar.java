/*
 * Shows a home-screen image carousel. The constructor inflates the layout and configures the
 * BannerHome once. Later, setData either hides the banner for a null or empty list, or shows it,
 * starts auto-play and hands it the image URLs. A tap maps the banner's 1-based position back to
 * the stored ImgAndLink and opens a screen chosen by its link type, passing "banner" and the
 * position as entry codes.
 */
package com.belneren.mexueteacher.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.drama.ActivitysSpecialActivity;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.topic.TopicDetailActity;
import com.belneren.mexueteacher.util.HomePicassoBannerImageLoader;
import com.belneren.sdk.model.ImgAndLink;
import com.belneren.sdk.utils.ScreenUtils;
import com.belneren.sdk.view.banner.BannerHome;
import com.belneren.sdk.view.banner.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页banner广告
 */
public class HomePrimaryBannar extends LinearLayout {

    private View view;
    private BannerHome mBanner;
    private Context mContext;
    /**
     * Kept by reference as passed to setData, not copied; the click listener reads it at tap time.
     */
    private List<ImgAndLink> mBannerModelItems;

    public HomePrimaryBannar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.home_primary_banner, this);
        mBanner = (BannerHome) view.findViewById(R.id.banner);
        initView();
    }

    /**
     * Fixed carousel settings: 5000 ms between auto-play pages, a 10 dp gap between pages
     * converted to pixels, and up to 3 offscreen pages kept alive; the style and gravity numbers
     * are BannerHome values passed as they stand.
     */
    private void initView() {
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new HomePicassoBannerImageLoader());
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(5000);
        mBanner.setPageMargin(ScreenUtils.dip2px(mContext, 10));
        mBanner.setIndicatorGravity(6);
        mBanner.setOffscreenPageLimit(3);
    }

    /**
     * URLs are collected in list order, so banner position p (1-based) matches list index p-1; the
     * click listener is attached before update hands the URLs over.
     */
    private void startBanner(BannerHome banner) {
        List<String> imagePaths = new ArrayList<String>();
        for (ImgAndLink item : mBannerModelItems) {
            imagePaths.add(item.getImgUrl());
        }
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // banner 的位置从 1 开始
                if(position <= mBannerModelItems.size()){
                    ImgAndLink modelItem = mBannerModelItems.get(position - 1);
                    if(modelItem != null){
                        // Link type 61 opens the special-activity screen, 121 opens a topic detail
                        // with the link URL, and every other type opens the link URL through
                        // WebViewLauncher's startAppendVersionUrlActivity.
                        switch (modelItem.getLinkType()){
                            case 61:
                                mContext.startActivity(ActivitysSpecialActivity.getIntent(mContext,"banner",position+""));
                                break;
                            case 121:
                                mContext.startActivity(TopicDetailActity.getIntent(mContext,modelItem.getLinkUrl(),"banner",position+""));
                                break;
                            default:
                                WebViewLauncher.of(mContext).setModuleCode("banner").setEntryCode(position + "").setUrl(modelItem.getLinkUrl()).startAppendVersionUrlActivity();
                                break;
                        }
                    }
                }
            }
        });
        banner.update(imagePaths);
    }

    public void setData(List<ImgAndLink> data){
        this.mBannerModelItems = data;
        // Only the banner child is hidden, not this layout, and the method returns before the
        // listener or images are touched.
        if(data == null || data.size() == 0){
            mBanner.setVisibility(GONE);
            return;
        }
        mBanner.setVisibility(VISIBLE);
        mBanner.startAutoPlay();
        startBanner(mBanner);
    }
}
