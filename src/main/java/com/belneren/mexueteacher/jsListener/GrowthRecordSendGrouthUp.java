/*
 * Turns a JSON object from the page into a ShareToGrowUpParameter with Gson and starts the
 * growth-record publishing screen for a result. The handler can be built from a Fragment or from
 * an Activity. With a Fragment, the activity is taken from it at construction and the result goes
 * back to the Fragment; a null parse result starts nothing.
 */
package com.belneren.mexueteacher.jsListener;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.belneren.mexueteacher.activity.growup.HairGrowth;
import com.belneren.mexueteacher.activity.webview.fragment.MexueWebViewFragment;
import com.belneren.sdk.model.ShareToGrowUpParameter;
import com.belneren.sdk.webview.JsBaseHandler;
import com.google.gson.Gson;

/**
 * showShareRecord：把网页给出的内容发布到成长记录
 */
public class GrowthRecordSendGrouthUp extends JsBaseHandler {

    private Activity activity;
    private Fragment fragment;

    public GrowthRecordSendGrouthUp(Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    public GrowthRecordSendGrouthUp(Activity activity) {
        this.activity = activity;
    }

    /** 发布到成长记录，结果回到所在的网页 Fragment 或 Activity */
    private void startForResult(Intent intent) {
        // Launching through the fragment routes onActivityResult back to that fragment; otherwise
        // the activity receives it. Both paths use the same request code from
        // MexueWebViewFragment.
        if (fragment != null) {
            fragment.startActivityForResult(intent, MexueWebViewFragment.MILI_TO_GROWTHUP_REQUEST_CODE);
        } else {
            activity.startActivityForResult(intent, MexueWebViewFragment.MILI_TO_GROWTHUP_REQUEST_CODE);
        }
    }

    @Override
    public void onResponseWebJs(int action, String onResponse) {
        if (TextUtils.isEmpty(onResponse)) {
            return;
        }
        ShareToGrowUpParameter result = new Gson().fromJson(onResponse, ShareToGrowUpParameter.class);
        if (result == null) {
            return;
        }
        Intent intent = HairGrowth.shareIntent(activity, "share_studentgrowth", result);
        startForResult(intent);
    }
}
