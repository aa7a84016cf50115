/*
 * Opens TopicDetailActity for the payload the page sends, trimmed of surrounding whitespace. Null
 * or empty payloads open nothing.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexueteacher.topic.activity.TopicDetailActity;
import com.belneren.mexueteacher.web.BaseJsListener;

public class TopicDetailJsListener extends BaseJsListener{
	public TopicDetailJsListener(Context context) {
		super(context);
	}

	@Override
	public void onJsCall(int type, String result) {
		super.onJsCall(type, result);
		
		if(TextUtils.isEmpty(result)) {
			return;
		}
		// For example, " 15 " is passed as "15", with 0 as the third argument.
		Intent intent = TopicDetailActity.createIntent(context, result.trim(), 0);
		context.startActivity(intent);

	}
}
