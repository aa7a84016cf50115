/*
 * Behaves exactly like GrowthRecommendHeader; the nested listener only extends the parent's, so
 * every implementation of it is also a GrowthRecommendHeader.OnRecommendListener.
 */
package com.belneren.mexueteacher.activity.drama;

import android.content.Context;

import com.belneren.mexueteacher.activity.growup.GrowthRecommendHeader;

/**
 * 专辑页的“热门推荐”标签头：与成长的推荐标签头一样，选中的标签交给 OnRecommendListener。
 */
public class HotRecommendationHeader extends GrowthRecommendHeader {

    public interface OnRecommendListener extends GrowthRecommendHeader.OnRecommendListener {
    }

    public HotRecommendationHeader(Context context) {
        super(context);
    }
}
