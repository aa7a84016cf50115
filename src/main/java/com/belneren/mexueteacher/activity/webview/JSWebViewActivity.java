/*
 * onCreate reads the extras into fields, then puts a title fragment and a web view fragment into
 * the containers the subclass names through getLayoutId, getTitleId and getWebViewId. The activity
 * passes itself to both fragments and answers their callbacks: onWebViewCreated and onReload load
 * url, onTitleChange and hideTopClose update the title fragment, onBackAction feeds the back
 * handler, and onBack and the hardware back key hand the decision to that handler. url is read
 * only in those callbacks, so a subclass may set it after super.onCreate.
 */
package com.belneren.mexueteacher.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.webview.fragment.AbstructWebViewTitleFragment;
import com.belneren.mexueteacher.activity.webview.fragment.MexueWebViewFragment;
import com.belneren.mexueteacher.activity.webview.listener.WebViewBackHandler;
import com.belneren.mexueteacher.activity.webview.listener.WebViewFragmentListener;
import com.belneren.mexueteacher.activity.webview.listener.WebViewTitleListener;
import com.belneren.mexueteacher.activity.webview.utils.WebViewBackHandlerConfig;
import com.belneren.mexueteacher.activity.webview.utils.WebViewTitleConfig;
import com.belneren.sdk.view.MexueWebView;

/**
 * 承载网页的 Activity：标题栏 Fragment（WebViewTitleConfig）加网页 Fragment（MexueWebViewFragment），
 * 返回键交给 WebViewBackHandlerConfig 选出的处理器。参数由 WebViewLauncher 放入 Intent。
 */
public abstract class JSWebViewActivity extends BaseActivity implements WebViewFragmentListener, WebViewTitleListener {

    protected MexueWebViewFragment mWebViewFragment;
    protected AbstructWebViewTitleFragment mTitleFragment;
    protected WebViewBackHandler mBackHandler;

    /**
     * HonorRuleWebView sets its default here after super.onCreate when no address was passed.
     */
    protected String url;
    protected String titleName;
    protected int orientation;
    protected int visible;

    protected abstract int getLayoutId();

    protected abstract int getTitleId();

    protected abstract int getWebViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Intent intent = getIntent();
        url = intent.getStringExtra("PARAMETER_URL");
        titleName = intent.getStringExtra("PARAMETER_TITLE");
        orientation = intent.getIntExtra("orientation", 0);
        visible = intent.getIntExtra("visible", 0);
        // The handler is chosen by the type string in the Intent; all back presses go through it.
        mBackHandler = WebViewBackHandlerConfig.getHandler(intent.getStringExtra("PARAMETER_HANDLER_TYPE"));
        mTitleFragment = WebViewTitleConfig.getFragement(intent.getStringExtra("PARAMETER_TITLE_TYPE"), titleName, this);
        mWebViewFragment = MexueWebViewFragment.getInstance(this);
        // Both fragments are put into containers of the layout set just above, so that layout must
        // contain the subclass's two ids.
        getSupportFragmentManager().beginTransaction()
                .replace(getTitleId(), mTitleFragment)
                .replace(getWebViewId(), mWebViewFragment)
                .commit();
    }

    @Override
    public void onWebViewCreated(MexueWebView webView) {
        // With no address the web view is left empty; reload does the same.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onReload(MexueWebView webView) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public String getTitleName() {
        return titleName;
    }

    @Override
    public void hideTopClose() {
        mTitleFragment.hideClose();
    }

    @Override
    public void onTitleChange(String title) {
        // Kept in titleName as well, so getTitleName gives the page's latest title.
        titleName = title;
        mTitleFragment.setTitleName(title);
    }

    @Override
    public void onBackAction(String action) {
        // e.g. DefaultWebViewBackHandler stores the action and uses it on the next back press.
        mBackHandler.onReceiveBackAction(action);
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void onBack() {
        mBackHandler.onBack(mWebViewFragment, this);
    }

    @Override
    public void onClose() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onWebViewTitleCreated() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is always consumed so the handler decides; the framework's default back never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
