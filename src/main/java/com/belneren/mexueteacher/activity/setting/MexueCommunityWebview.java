/*
 * Opens the community page from the "sheQuUrl" extra with the base version parameters appended,
 * using the "titleName" extra or a default string as the title and reporting under the fixed tag
 * "mine.community".
 */
package com.belneren.mexueteacher.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseWebViewActivity;

public class MexueCommunityWebview extends BaseWebViewActivity{
	
	Intent intReturn = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Kept before super.onCreate because the base onCreate calls the hooks that read
		// intReturn.
		intReturn = getIntent();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String onGetTitle(Bundle savedInstanceState) {
		String title = intReturn.getStringExtra("titleName");
		if(TextUtils.isEmpty(title))
			title = getString(R.string.activity_title_community);
		return title;
	}

	@Override
	protected String reviseUrl(Bundle savedInstanceState) {
		String url = intReturn.getStringExtra("sheQuUrl");
		// A missing extra gives "" from getAppendUrl, and that empty URL is what gets loaded.
		return getAppendUrl(url);
	}

	@Override
	protected String onGetUMengTag() {
		return "mine.community";
	}
}
