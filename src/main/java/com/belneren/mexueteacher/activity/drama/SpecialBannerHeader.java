/*
 * Inflates header_special_banner and drives its Banner from a list of SpecialInfoHeadImgs. setData
 * copies the items, passes their image ids to the banner and restarts it. The click listener maps
 * a banner position back to the copied list and opens that item's content url in the common web
 * view.
 */
package com.belneren.mexueteacher.activity.drama;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.widget.banner.Banner;
import com.belneren.mexueteacher.widget.banner.OnBannerClickListener;
import com.belneren.mexueteacher.widget.banner.SpecialBannerImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑页顶部的轮播图：每张图点了打开它的内容页。
 */
public class SpecialBannerHeader extends LinearLayout {

    private final Banner banner;
    /**
     * A copy of the last list given to setData, read by the click listener, so later changes to
     * the caller's list do not shift what a click opens.
     */
    private final List<SpecialInfoHeadImgs> headImgs = new ArrayList<SpecialInfoHeadImgs>();

    public SpecialBannerHeader(final Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.header_special_banner, this);
        banner = (Banner) view.findViewById(R.id.banner);
        banner.setBannerStyle(1);
        banner.setImageLoader(new SpecialBannerImageLoader());
        // Pages turn every 5000 ms, that is, every 5 seconds.
        banner.setDelayTime(5000);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // banner positions start at 1
                if (position >= 1 && position <= headImgs.size()) {
                    // Position 1 maps to index 0, e.g. position 3 opens the third item; positions
                    // outside 1..size, including 0, are ignored.
                    WebViewLauncher.of(context).setUrl(headImgs.get(position - 1).getContentUrl()).startCommonActivity();
                }
            }
        });
    }

    public void setData(List<SpecialInfoHeadImgs> data) {
        headImgs.clear();
        // A null list empties the banner instead of failing.
        if (data != null) {
            headImgs.addAll(data);
        }
        List<String> images = new ArrayList<String>();
        for (SpecialInfoHeadImgs img : headImgs) {
            images.add(img.getImgId());
        }
        banner.update(images);
        banner.start();
    }
}
