/*
 * Handles broadcasts with the "com.statistics" action by reading four string extras and sending
 * one report. A non-empty advertId sends an ad-click report; otherwise a home module statistic
 * goes through StatisticsUtils. Null intents and other actions are ignored.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexueteacher.util.AdsUtil;

public class StatisticsReceiver extends BroadcastReceiver {
    /**
     * Action a sender must set for onReceive to act on the broadcast.
     */
    public final static String STATISTICS = "com.statistics";
    /**
     * Overwritten on every matching broadcast, so the fields only hold the last values received.
     */
    private String number;
    private String moduleCode;
    private String entryCode;
    private String advertId;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (STATISTICS.equals(intent.getAction())) {
                number = intent.getStringExtra("number");
                moduleCode = intent.getStringExtra("moduleCode");
                entryCode = intent.getStringExtra("entryCode");
                advertId = intent.getStringExtra("advertId");
                // An advert id takes precedence, and the module and entry codes are then not
                // reported.
                if (!TextUtils.isEmpty(advertId)) {
                    AdsUtil.volleyClickAds(context, advertId, number);
                } else {
                    StatisticsUtils.getStatisticses(context, moduleCode, entryCode, number);
                }
            }
        }
    }

}
