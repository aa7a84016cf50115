/*
 * Web view activity that closes with RESULT_OK, either directly from onClose with a slide-out
 * animation or from onBack once the page has no history left.
 */
package com.belneren.mexueteacher.activity.webview;

import com.belneren.mexueteacher.R;

public class AdvertisementWebView extends JSWebViewActivity {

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
    public void onClose() {
        setResult(RESULT_OK);
        this.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onBack() {
        // Back first walks the page's own history; only at its start does the activity finish, and
        // this path sets no custom transition.
        if (mWebViewFragment.canGoBack()) {
            mWebViewFragment.goBack();
        } else {
            setResult(RESULT_OK);
            this.finish();
        }
    }
}
