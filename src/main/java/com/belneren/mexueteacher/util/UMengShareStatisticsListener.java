/*
 * Listens for clicks in the SDK's share adapter and records each one in Umeng. Every click sends
 * one event named "share". The event carries the source, business id and business type fixed at
 * construction, plus the id of the clicked item as target.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;

import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.sdk.adapter.ShareToAppAdapter;
import com.belneren.sdk.constants.ShareAppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts a share in Umeng: the event "share" with where it came from, what was shared and the
 * target chosen.
 */
public class UMengShareStatisticsListener implements ShareToAppAdapter.IShareOnClick {

    private final Context context;
    private final String source;
    private final String businessId;
    private final String businessType;

    public UMengShareStatisticsListener(Context context, String source, String businessId, String businessType) {
        this.context = context;
        this.source = source;
        this.businessId = businessId;
        this.businessType = businessType;
    }

    @Override
    public void shareOnClick(ShareAppConfig.ShareAppConfigItem item) {
        // A new map is built on each click, so each event holds only that click's target.
        Map<String, String> map = new HashMap<>();
        map.put("source", source);
        map.put("businessId", businessId);
        map.put("businessType", businessType);
        // The target comes from the clicked item, so the same listener can report different
        // targets.
        map.put("target", item.getId());
        UMengUtils.onEvent(context, "share", map);
    }
}
