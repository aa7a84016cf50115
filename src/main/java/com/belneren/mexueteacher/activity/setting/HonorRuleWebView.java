/*
 * Uses the grow-record settings layout's title and content containers for JSWebViewActivity's two
 * fragments, and changes the address only when none was passed.
 */
package com.belneren.mexueteacher.activity.setting;

import android.os.Bundle;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.JSWebViewActivity;
import com.belneren.sdk.utils.UrlUtil;

/**
 * 勋章（荣誉）规则说明页：打开时没有给地址就加载规则页。
 */
public class HonorRuleWebView extends JSWebViewActivity {

    /** The medal rules' page. */
    public static final String HONOR_RULE_PATH = "/static/medal/rule.html";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grow_record_sett;
    }

    @Override
    protected int getTitleId() {
        return R.id.webview_title;
    }

    @Override
    protected int getWebViewId() {
        return R.id.webview_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has read PARAMETER_URL, so a passed address wins; url is
        // loaded only later, from onWebViewCreated.
        if (url == null || url.length() == 0) {
            url = UrlUtil.URL + HONOR_RULE_PATH;
        }
    }
}
