package com.belneren.mexueteacher.publisher;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of the publish screens: the page opened ("newPub_page") and the post done
 * ("newPub_done"), with what was published and by whom.
 */
public class PublisherUtils {

    public static void mobStatistics(boolean success, String publishType, String role, String eventId, Activity activity) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", publishType);
        map.put("role", role);
        map.put("success", String.valueOf(success));
        MobclickAgent.onEvent(activity, eventId, map);
    }
}
