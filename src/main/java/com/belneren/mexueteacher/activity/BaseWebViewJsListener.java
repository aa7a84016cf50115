/*
 * Receives messages that the page's JavaScript sends to BaseWebViewActivity, keyed by a JsConfig
 * action, and writes their effects straight into the activity's fields: the title view, isH5Back
 * and orderId. The three-argument callback ignores the WebView and forwards to the two-argument
 * one, so both paths behave the same. The share action starts HairGrowth for a result under
 * MILI_TO_GROWTHUP_REQUEST_CODE, and the activity receives that result.
 */
package com.belneren.mexueteacher.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.belneren.mexueteacher.activity.growup.HairGrowth;
import com.belneren.sdk.model.ShareToGrowUpParameter;
import com.belneren.sdk.webview.JsConfig;
import com.belneren.sdk.webview.JsListener;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseWebViewActivity 的网页回调：getWebTitle 改标题（back 指定返回方式），showShareGrowth 晒到成长记录，
 * getBackAction 指定返回方式（"back" 交给网页 goBack()，"close" 直接关闭）
 */
class BaseWebViewJsListener implements JsListener {

    private final BaseWebViewActivity activity;

    BaseWebViewJsListener(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseWebJs(int action, String onResponse) {
        // A null or empty payload is dropped for every action, so none of the activity's fields
        // changes.
        if (TextUtils.isEmpty(onResponse)) {
            return;
        }
        switch (action) {
            case JsConfig.JS_GET_WEBVIEW_TITLE:
                try {
                    JSONObject json = new JSONObject(onResponse);
                    String name = json.optString("name");
                    if (!TextUtils.isEmpty(name)) {
                        activity.title_name.setText(name);
                    }
                    // Only a present "back" key overwrites isH5Back, so a message with just a
                    // title keeps the back mode set earlier.
                    if (json.has("back")) {
                        activity.isH5Back = json.optString("back");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case JsConfig.JS_SHARE_TO_GROUTHUP_MILI:
                ShareToGrowUpParameter result = new Gson().fromJson(onResponse, ShareToGrowUpParameter.class);
                // Both image ids are needed for the share card; if either is empty, or the payload
                // parses to null, nothing is started and orderId keeps its old value.
                if (result == null || TextUtils.isEmpty(result.getImageId()) || TextUtils.isEmpty(result.getViewImgId())) {
                    return;
                }
                activity.orderId = result.getOrderId();
                Intent intent = HairGrowth.shareIntent(activity, "share_card", result);
                activity.startActivityForResult(intent, BaseWebViewActivity.MILI_TO_GROWTHUP_REQUEST_CODE);
                break;
            case JsConfig.JS_BACK_ACTION:
                // Unlike the title action, the whole payload itself is stored as the back mode,
                // with no JSON parsing.
                activity.isH5Back = onResponse;
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseWebJs(int action, String onResponse, WebView webView) {
        onResponseWebJs(action, onResponse);
    }
}
