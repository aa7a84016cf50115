/*
 * Shows an activity page in the shared web view screen. The page URL comes from the launching
 * intent's "htmlUrl" extra and is passed through getAppendUrl. The title is fixed, and two
 * analytics events are sent.
 */
package com.belneren.mexueteacher.activity.message;

import android.content.Intent;
import android.os.Bundle;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseWebViewActivity;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.umeng.analytics.MobclickAgent;

//活动页面
public class ActivePushActivity extends BaseWebViewActivity {
    private Intent intReturn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intent is stored before super.onCreate, so it is already set if the base class asks
		// for the URL or title during its own onCreate.
		intReturn = getIntent();
		super.onCreate(savedInstanceState);
	}

	
	@Override
	protected void statistics() {
		// Sends the same "check_public" event as the notice page; the second event tells the two
		// pages apart.
		MobclickAgent.onEvent(this, "check_public");
		UMengUtils.onEvent(this,"活动");
		
	}
	@Override
	protected String reviseUrl(Bundle savedInstanceState) {
		return getAppendUrl(intReturn.getStringExtra("htmlUrl"));
	}
	
	@Override
	protected String onGetTitle(Bundle savedInstanceState) {
		return getString(R.string.huodong);
	}

	@Override
	protected String onGetUMengTag() {
		return "mine.community";
	}

}
