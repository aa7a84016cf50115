/*
 * WebView that turns on JavaScript, DOM storage, zoom and wide-viewport settings at construction
 * and picks a cache mode from the network state at that moment. loadUrl adds a Referer header
 * equal to the URL itself and routes through the two-argument overload, which drops loads once
 * destroy has run. useCacheMode lets a caller switch to the default cache policy afterwards.
 */
package com.belneren.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belneren.sdk.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView
 */

public class MexueWebView extends WebView {


	/**
	 * Set by destroy; any later loadUrl call becomes a no-op instead of reaching the destroyed
	 * WebView.
	 */
	private boolean isDestroy;
	private Context context;

    public static int MESSAGE_TYPE_LOADJS = 0x1001;

	public MexueWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public MexueWebView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	private void init() {
		System.out.println(System.currentTimeMillis());
		WebSettings webSetting = getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setSupportZoom(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setBlockNetworkImage(false);
		webSetting.setUseWideViewPort(true);// 设置WebView的默认宽度是否宽宽度能显示的全界面
		webSetting.setLoadWithOverviewMode(true);// 设置WebView内容是否自适屏幕

		webSetting.setDomStorageEnabled(true);

		webSetting.setAllowFileAccess(true);

		// setMixedContentMode exists only from API 21, hence the version check; compatibility mode
		// lets some insecure subresources load on secure pages.
		if (Build.VERSION.SDK_INT>=21){
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}


		destroyDrawingCache();
		// The cache mode is chosen once, here, from connectivity at construction time.
		setWebviewCacheMode(webSetting);
	}

	/**
	 * 网络的4种状态 
	 * 1.无网络模式 2.wifi信号弱的时候 3.wifi信号强的时候4.移动网络
	 */
	private void setWebviewCacheMode(WebSettings webSetting) {
		// 1.无网络模式
		if (!NetUtils.isNetworkConnected(context)) {
			// When a network is connected but neither the wifi nor the mobile check passes, no
			// branch sets a mode and the WebView default stays.
			webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 加载缓存（包括过期的），没有缓存时从网络获取
		}
		else if (NetUtils.isWifiConnected(context)) {
			// wifi信号弱
			if (!NetUtils.isWiffSignalStrong(context)) {
				// 不使用缓存，直接从网络获取
				webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
			}
			// wifi信号强
			else {
				webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存，直接从网络获取
			}
		}
		// mobile网络
		else if (NetUtils.isMobileConnected(context)) {
			// 不使用缓存，直接从网络获取
			webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE); 
		}
	}
	
	/**
	 * 使用缓存：有缓存（未过期）时用缓存，否则从网络获取
	 */
	public void useCacheMode() {
		getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	}

	@Override
	public void loadUrl(String url) {
		// The page URL serves as its own Referer.
		String referer = url;
		Map<String, String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put("Referer", referer);
		loadUrl(url, extraHeaders);
	}
	
	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		if (!isDestroy) {
			super.loadUrl(url, additionalHttpHeaders);
		}
	}
	
	@Override
	public void destroy() {
		isDestroy = true;
		super.destroy();
	}
	
}
