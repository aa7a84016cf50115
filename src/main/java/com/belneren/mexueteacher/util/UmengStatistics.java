package com.belneren.mexueteacher.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Umeng events of the old screens.
 */
public class UmengStatistics {

    /**
     * The event with one attribute, key = value.
     */
    public static void UmengParam(Context context, String eventId, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void UmengNoParameter(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
