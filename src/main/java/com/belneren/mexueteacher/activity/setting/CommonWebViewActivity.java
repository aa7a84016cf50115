/*
 * Opens the URL given in the "htmlUrl" extra with the title from "titleName", maps the
 * "umengStatistical" extra to an analytics page tag, and loads the URL exactly as given, with no
 * version parameters appended.
 */
package com.belneren.mexueteacher.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belneren.mexueteacher.activity.BaseWebViewActivity;

public class CommonWebViewActivity extends BaseWebViewActivity {
	
	Intent intReturn = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intent is kept before super.onCreate, because the base onCreate calls the hooks
		// below, which read intReturn.
		intReturn = getIntent();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String onGetTitle(Bundle savedInstanceState) {
		return intReturn.getStringExtra("titleName");
	}

	@Override
	protected String reviseUrl(Bundle savedInstanceState) {
		String url = intReturn.getStringExtra("htmlUrl");
		if(TextUtils.isEmpty(url))
			finish();
		return getAppendUrl(url);
	}

	@Override
	protected String onGetUMengTag() {
		String umengStatistics = intReturn.getStringExtra("umengStatistical");
		String uMengTag = "";
		// Any value not listed, including a missing extra, gives an empty tag, so the base class
		// skips page timing.
		if("noticeList".equals(umengStatistics)){
			uMengTag = "mine.public";
		} else if("useHelp".equals(umengStatistics)){
			uMengTag = "mine.help";
		} else if("active".equals(umengStatistics)){
			uMengTag = "mine.activity ";
		} else if("myPoints".equals(umengStatistics)){
			uMengTag = "mine.mili";
		}
		return uMengTag;
	}

	@Override
	protected String getAppendUrl(String url) {
		return TextUtils.isEmpty(url) ? "" : url;
	}
	
	@Override
	public void onResult(boolean result, String url) {
		if (result) {
			mWebView.loadUrl(url);
		}
	}
}
