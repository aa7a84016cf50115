/*
 * Hosts a web page in a WebView under a title bar with back and close buttons, leaving the title,
 * start URL and analytics tag to subclasses. onCreate resolves the URL and title from the subclass
 * hooks on a fresh start or from the saved bundle after a restore. It then builds the views,
 * registers JavaScript handlers into a JSHandlerComposite, records statistics, and loads the page
 * with a "js_invoke" bridge. Back presses first honour an action the page asked for in isH5Back,
 * then WebView history, and otherwise finish. Results from payment and from started activities are
 * passed back to the page by loading a URL or calling a JavaScript function.
 */
package com.belneren.mexueteacher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.jsListener.CommonShareJsListener;
import com.belneren.mexueteacher.jsListener.FinishCurrentActivity;
import com.belneren.mexueteacher.jsListener.GreetingCardToChat;
import com.belneren.mexueteacher.jsListener.GrowthRecordSendGrouthUp;
import com.belneren.mexueteacher.jsListener.PayJsListener;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.PayResultListener;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.UmengStatistics;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;
import com.belneren.sdk.view.MexueWebView;
import com.belneren.sdk.webview.JSHandlerComposite;
import com.belneren.sdk.webview.JSObject;
import com.belneren.sdk.webview.JsConfig;
import com.belneren.sdk.webview.JsListener;

import java.util.Map;

public abstract class BaseWebViewActivity extends BaseActivity implements PayResultListener {
    /**
     * onActivityResult matches this request code with RESULT_OK to show a toast and call the
     * page's shareGrowthSuccessCallBack with orderId.
     */
    public static final int MILI_TO_GROWTHUP_REQUEST_CODE = 4097;
	protected Handler mHandler;
	protected Button backBtn;
	protected TextView title_name;
	protected Button closeBtn;
	protected MexueWebView mWebView;
	private LinearLayout mLinear_web;
	/**
	 * Static, so every instance of every subclass shares one value, and the most recent onCreate
	 * sets it.
	 */
	private static String url;
	private String title;
	private String uMengTag;
	protected View noNetworkInclude;
	protected Button reloadBtn;
	/**
	 * Built in setListener before registListener fills it, handed to the JSObject in initWebView,
	 * and set to null in onDestroy.
	 */
	JSHandlerComposite jsHandlerComposite = null;
    /**
     * Read only in onActivityResult; when it is empty the page callback is skipped but the toast
     * still shows.
     */
    protected  String orderId;

	
	/**
	 * Bundle keys written in onSaveInstanceState and read back in onCreate.
	 */
	private final String CURRENT_TITLE = "currentTitle";
	private final String CURRENT_URL = "currentUrl";
	/**
	 * onBack acts on "back" or "close"; "back" is used once and then reset to null, while "close"
	 * stays set and finishes on every later back press.
	 */
	String isH5Back = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_webview_activity);
		// A fresh start asks the subclass hooks; a restore uses the saved values and goes to the
		// hooks only for the ones that came back empty.
		if(savedInstanceState == null){
			url = reviseUrl(savedInstanceState);
			title = onGetTitle(savedInstanceState);
		}else{
			url = savedInstanceState.getString(CURRENT_URL);
			title = savedInstanceState.getString(CURRENT_TITLE);
			if(TextUtils.isEmpty(url))
				url = reviseUrl(savedInstanceState);
			if(TextUtils.isEmpty(title))
				title = onGetTitle(savedInstanceState);
		}
		uMengTag = onGetUMengTag();
		mHandler = new Handler();
		// Order matters: initView shows title, which must already be resolved; setListener needs
		// mHandler and the buttons; initWebView needs the handlers already registered.
		initView();
		setListener();
		statistics();
		initWebView();
	}
	
	private void initView() {
		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		backBtn = (Button) findViewById(R.id.back);
		backBtn.setVisibility(View.VISIBLE);
		noNetworkInclude = (View)findViewById(R.id.networkerror);
		// The reload button is looked up inside the included network-error view, not in the
		// activity root.
		reloadBtn = (Button)noNetworkInclude.findViewById(R.id.reload);
		closeBtn = (Button) findViewById(R.id.close);
		mWebView = (MexueWebView)findViewById(R.id.webview);
		mLinear_web = (LinearLayout)findViewById(R.id.linear_web);
		title_name.setText(title);
	}

	private void setListener() {
		jsHandlerComposite = new JSHandlerComposite(mHandler);
    	registListener();
		backBtn.setOnClickListener(this);
		reloadBtn.setOnClickListener(new BaseWebViewReloadListener(this));
		closeBtn.setOnClickListener(this);
	}
	
	/**
	 * Both fields keep their values between calls, so a URL without these parameters reuses the
	 * previous isScaled and scale; the default scale is 50.
	 */
	private String isScaled = "";
	private int scale = 50;
	protected void checkWebviewSetting(WebView webview, String loadurl) {
		if (!TextUtils.isEmpty(loadurl)) {
			isScaled = UrlUtil.getValueByName(loadurl, "isScaled");
			String scaleStr = UrlUtil.getValueByName(loadurl, "scale");
			if (!TextUtils.isEmpty(scaleStr)) {
				try {
					// The parameter is a factor turned into a percent, e.g. scale=0.75 gives 75; a
					// value that fails to parse leaves the previous scale.
					scale = (int) (Float.parseFloat(scaleStr) * 100);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Exception e) {
				}
			}
		}
		if ("true".equals(isScaled)) {
			webview.getSettings().setBuiltInZoomControls(true);
			webview.setInitialScale(scale);
			webview.getSettings().setDisplayZoomControls(false);
			webview.setHorizontalScrollBarEnabled(false);
			webview.setVerticalScrollBarEnabled(false);
		} else {
			webview.getSettings().setBuiltInZoomControls(false);
			// An initial scale of 0 lets the WebView use its default zoom.
			webview.setInitialScale(0);
		}
	}

	private void setWebViewClient() {
		mWebView.setWebViewClient(new BaseWebViewClient(this));
	}
	
	protected void initWebView() {
        ShowDialog.showDialog(this,"BaseWebViewActivity");
		setWebViewClient();
		if(useCache()){
			mWebView.useCacheMode();
		}
		JSObject js = new JSObject(mWebView,jsHandlerComposite);
		// JavaScript on the page reaches the Java handlers through this object under the name
		// js_invoke, and each call is routed through jsHandlerComposite.
		mWebView.addJavascriptInterface(js, "js_invoke");
		// This runs after useCacheMode as well, so even a subclass that turns on caching starts
		// every load with an emptied cache.
		mWebView.clearCache(true);
		mWebView.loadUrl(url);
	}
	
	final boolean webviewIntercept(String url){
		if (!TextUtils.isEmpty(url)
				&& (url.contains("youku://play?") || url
						.contains("intent://play?"))) {// 优酷视频跳转
		} else if (url.endsWith(".apk")) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			startActivity(intent);
		} else {
			return false;
		}
		return true;
	}
	
	
	protected void statistics(){
		UMengUtils.onEvent(this, title);
		UmengStatistics.UmengParam(this, "type", "check", title);
	}
	
	protected String getAppendUrl(String url){
		if(TextUtils.isEmpty(url))
			return "";
		String json = ConstulTokenUserid.getUserType(this);
		StringBuilder appendUrl = new StringBuilder(url);
		String protocolVersion = "1.6";
		appendUrl.append(url.contains("?") ? "&" : "?").append("appVersion=").append(Utils.getPagckVersion(this))
				.append("&protocolVersion=").append(protocolVersion)
				.append("&userType="+json);
		return appendUrl.toString();
	}


	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			onBack();
			break;
		case R.id.close:
			finishActivity();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the title now on screen and the WebView's current URL, so a restore reopens the
		// page the user reached rather than the start URL.
		outState.putString(CURRENT_TITLE, title_name.getText().toString());
		outState.putString(CURRENT_URL, mWebView.getUrl());
	}
	
	protected boolean useCache(){
		return false;
	}
	
	protected void onBack() {
		// Once the user goes back a step, the close button is shown so they can leave in one tap.
		if (closeBtn.getVisibility() != View.VISIBLE)
			closeBtn.setVisibility(View.VISIBLE);
		if (mWebView != null) {
			if ("back".equals(isH5Back)) {
				// Hands the back step to the page's own goBack function and clears the flag, so
				// the next press falls back to history or finishing.
				mWebView.loadUrl("javascript:goBack()");
				isH5Back = null;
			} else if ("close".equals(isH5Back)) {
				finishActivity();
			} else {
				if(mWebView.canGoBack()){
					mWebView.goBack();
				} else {
					finishActivity();
				}
			}
		} else {
			finishActivity();
		}
	}
	
	protected void finishActivity() {
		finish();
		// Plays the left-in/right-out animation when the activity closes.
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
	
	protected abstract String onGetTitle(Bundle savedInstanceState);

	protected abstract String onGetUMengTag();

	protected abstract String reviseUrl(Bundle savedInstanceState);
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		jsHandlerComposite = null;
		if (mWebView != null) {
			// The WebView is detached from its parent and emptied before destroy() is called on
			// it.
			mLinear_web.removeView(mWebView);
			mWebView.removeAllViews();
			mWebView.destroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing is recorded only when the subclass gave a tag; activity-level resume is
		// always recorded.
		if (!TextUtils.isEmpty(uMengTag))
            UMengUtils.onPageStart(uMengTag);
        UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (!TextUtils.isEmpty(uMengTag))
            UMengUtils.onPageEnd(uMengTag);
        UMengUtils.onActivityPause(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key goes through the same onBack logic as the title-bar button and is
		// consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResult(boolean result, String url) {
		if (result) {
			mWebView.loadUrl(url);
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MILI_TO_GROWTHUP_REQUEST_CODE && resultCode == RESULT_OK){
            ToastUtil.showToast(this, getString(R.string.toast_me_shareA));
            if (!TextUtils.isEmpty(orderId)) {
                mWebView.loadUrl(String.format("javascript:shareGrowthSuccessCallBack('%s')", orderId));
            }
        }else if(requestCode == 4099 && resultCode == RESULT_OK){
              mWebView.loadUrl("javascript:msgGrowthHandler()");
        }
    }
	
	/**
	 * Hook for subclasses to return extra JavaScript listeners keyed by JsConfig codes; the
	 * default null adds none.
	 */
	protected Map<Integer, JsListener> onRegistListener() {
		return null;
	}
	
	private void registListener() {
		// One listener instance serves the title, the share-to-growth-record request and the back
		// action.
		BaseWebViewJsListener pageListener = new BaseWebViewJsListener(this);
		jsHandlerComposite.put(JsConfig.JS_GET_WEBVIEW_TITLE, pageListener);
		jsHandlerComposite.put(JsConfig.JS_SHARE_TO_GROUTHUP_MILI,pageListener);
		jsHandlerComposite.put(JsConfig.JS_SHARE_COMMON, new CommonShareJsListener(this));
		jsHandlerComposite.put(JsConfig.JS_PAY, new PayJsListener(this,this,rmInstance));
	    jsHandlerComposite.put(JsConfig.JS_FINISHCURRENTACTIVITY,new FinishCurrentActivity(this));
        jsHandlerComposite.put(JsConfig.JS_GTEETINGCARD_TO_CHAT,new GreetingCardToChat(this));
        jsHandlerComposite.put(JsConfig.JS_BACK_ACTION,pageListener);
        jsHandlerComposite.put(JsConfig.JS_SHARE_TO_GROUTHUP,new GrowthRecordSendGrouthUp(this));
        Map<Integer, JsListener> listener = this.onRegistListener();
        // size() is never negative, so only the null check decides; extra listeners are added
        // after the built-in ones.
        if(listener != null && listener.size()>=0)
        	jsHandlerComposite.putAll(listener);
		
	}
	
}
