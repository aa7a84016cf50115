/*
 * Shows a notice detail page in the shared web view screen. The URL is read from the intent's
 * "mPushIdNotict" extra and passed through getAppendUrl; the title is a fixed string resource.
 */
package com.belneren.mexueteacher.activity.message;

import android.content.Intent;
import android.os.Bundle;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseWebViewActivity;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 公告详情页面
 * */
public class NotictionDetailActivity extends BaseWebViewActivity {
    private Intent intReturn = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intent is stored before super.onCreate, so reviseUrl and onGetTitle can read it even
		// if the base class calls them while it is being created.
		intReturn = getIntent();
		super.onCreate(savedInstanceState);
	}

	
	@Override
	protected void statistics() {
		MobclickAgent.onEvent(this, "check_public");
		UMengUtils.onEvent(this,"公告");
		
	}
	@Override
	protected String reviseUrl(Bundle savedInstanceState) {
		// Despite its key name, this extra is used as the page address itself.
		return getAppendUrl(intReturn.getStringExtra("mPushIdNotict"));
	}
	
	@Override
	protected String onGetTitle(Bundle savedInstanceState) {
		return getString(R.string.gonggao);
	}

	@Override
	protected String onGetUMengTag() {
		return "mine.community";
	}

}
