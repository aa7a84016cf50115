/*
 * Shows a web page whose URL and title both come from the launching intent. The "umengStatistical"
 * extra selects the analytics tag. When it is "useHelp", it also adds a practice footer and a
 * visible header button that load other pages into the same web view. Every page URL gets a
 * network_type code from getNetWorkState.
 */
package com.belneren.mexueteacher.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseWebViewActivity;
import com.belneren.sdk.utils.NetUtils;

/**
 * 送花详情、公告、活动、米粒及使用帮助的网页页面
 * */
public class SendFlowerPointActivity extends BaseWebViewActivity {
	Intent intReturn = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		intReturn = getIntent();
		super.onCreate(savedInstanceState);
		// The footer and the right-hand header button are added only on the help page; other pages
		// keep the base layout as it is.
		if("useHelp".equals(intReturn.getStringExtra("umengStatistical"))) {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.id_contentView);
		View footView = LayoutInflater.from(this).inflate(R.layout.include_friendfeed_practice, linearLayout, false);
		linearLayout.addView(footView);
		footView.findViewById(R.id.tv_practice).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is attached only to tv_practice, so the id check always picks the
				// practice URL, and onResult loads it.
				onResult(true, v.getId()==R.id.tv_practice?"http://m.school.example/m/weixin/practice-details.jsp":"");
			}
		});
		TextView	right_TV =(TextView)findViewById(R.id.button_things_back);
		right_TV.setVisibility(View.VISIBLE);
		// Loads the FAQ page into the current web view instead of opening a new screen.
		right_TV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击这个问题回调

				mWebView.loadUrl(getAppendUrl("http://m.school.example/faq.jsp"));

			}
		});
		}
		
	}
	
	@Override
	protected String onGetTitle(Bundle savedInstanceState) {
		return intReturn.getStringExtra("titleName");
	}
	@Override
	protected String reviseUrl(Bundle savedInstanceState) {
		String url = intReturn.getStringExtra("htmlUrl");
		// finish() only marks the activity to close, so the method still goes on and returns a URL
		// built from the empty value.
		if(TextUtils.isEmpty(url)){
			this.finish();
		}
		// Example: on Wi-Fi the address ends with "&network_type=1"; with no connection it ends
		// with "&network_type=0".
		return getAppendUrl(url)+"&network_type="+getNetWorkState();
	}

	@Override
	protected String onGetUMengTag() {
		// A missing or unknown "umengStatistical" value gives an empty tag.
		String umengTag = "";
		if("noticeList".equals(intReturn.getStringExtra("umengStatistical"))){
			umengTag = "mine.public";
		}else if ("useHelp".equals(intReturn.getStringExtra("umengStatistical"))){
			umengTag = "mine.help";
		}else if ("active".equals(intReturn.getStringExtra("umengStatistical"))){
			umengTag = "mine.activity ";
		}else if ("myPoints".equals(intReturn.getStringExtra("umengStatistical"))){
			umengTag = "mine.mili";
		}
		return umengTag;
	}


	@Override
	public void onResult(boolean result, String value) {
		// A false result leaves the current page as it is.
		if(result) {
			mWebView.loadUrl(value);
		}
	}
	/**
	 * 获取网络状态
	 * */
	private int getNetWorkState(){
		// Codes: 0 means no network or an unrecognised mobile type, 1 means Wi-Fi, and 2, 3 and 4
		// mean 2g, 3g and 4g.
		int networkState = 0 ;
		int netType = NetUtils.getAPNType(this);
		if (netType != NetUtils.NONE) {
			if (netType == NetUtils.WIFI) {//wifi
				networkState = 1;
			} else if (netType == NetUtils.MOBILE) {
				String ispString = NetUtils.getNetworkType(this);
				if ("2g".equals(ispString)) {
					networkState = 2;
				} else if ("3g".equals(ispString)) {
					networkState = 3;
				} else if ("4g".equals(ispString)) {
					networkState = 4;
				}
			}
		}
		return networkState;
	}
}
