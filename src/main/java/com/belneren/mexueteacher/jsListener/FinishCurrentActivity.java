/*
 * Closes the hosting activity with RESULT_OK whenever the page calls this handler; both the action
 * code and the page's argument are ignored.
 */
package com.belneren.mexueteacher.jsListener;

import android.app.Activity;

import com.belneren.sdk.webview.JsBaseHandler;

/**
 * backToGrowthPage / closeCurrentWindow：关闭当前页面
 */
public class FinishCurrentActivity extends JsBaseHandler {

    private Activity activity;

    public FinishCurrentActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseWebJs(int action, String onResponse) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
