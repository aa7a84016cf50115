/*
 * Reports a statistics event by turning the JSON parameter into a StatisticBean and passing its
 * name and value, with the current context, to StatisticsHelper.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belneren.mexueteacher.util.StatisticsHelper;
import com.belneren.mexueteacher.web.BaseJsListener;
import com.belneren.mexueteacher.web.bean.StatisticBean;
import com.belneren.sdk.webview.JsConfig;

public class StatisticListener extends BaseJsListener {

    public StatisticListener(Context ctx) {
        super(ctx);
    }

    @Override
    public void handle(int type, String param) {
        // Only type JsConfig.JS_UMENG_ACTION_STATISTIC is reported. Every other type reaching this listener is dropped.
        if (type != JsConfig.JS_UMENG_ACTION_STATISTIC) {
            return;
        }
        if (TextUtils.isEmpty(param)) {
            return;
        }

        try {

            // Gson returns null for input such as JSON null, hence the check below. Any parsing or
            // reporting exception is dropped by the empty catch.
            StatisticBean statisticBean = new Gson().fromJson(param, StatisticBean.class);

            if(statisticBean == null){
                return;
            }

            StatisticsHelper.reportEventWithContext(context, statisticBean.getName(), statisticBean.getValue());
        } catch (Exception e) {

        }
    }
}
