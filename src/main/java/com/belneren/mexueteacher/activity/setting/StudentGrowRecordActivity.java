/*
 * Shows a growth record page in the shared web view screen. The title comes from the intent, or
 * from a string resource when the intent's title is empty. The URL is built by hand from the
 * evaluate host, the stored token and user id, the app version and the network code. It does not
 * pass through getAppendUrl.
 */
package com.belneren.mexueteacher.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseWebViewActivity;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.StringUtils;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;

/**
 * 成长记录
 * */
public class StudentGrowRecordActivity extends BaseWebViewActivity {
	private Intent intReturn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		intReturn = getIntent();
		super.onCreate(savedInstanceState);
	}
	@Override
	protected String onGetTitle(Bundle savedInstanceState) {
		String titleName = intReturn.getStringExtra("titleName");
		// An empty or missing "titleName" falls back to the grow_record string.
		return TextUtils.isEmpty(titleName)? getString(R.string.grow_record):titleName;
	}
	@Override
	protected String reviseUrl(Bundle savedInstanceState) {
		StringBuilder urlStringBuilder = new StringBuilder();
		String mToken = ConstulTokenUserid.getToken(this);
		String mUserId = ConstulTokenUserid.getUserId(this);
 		//子女ID
		String mStudentId = StringUtils.objectToString(null);
			// The resulting address has the form EvaluateUrl +
			// "/mobile/api/evaluate?m=resendGrowth&studentId=…&userId=…&token=…&appVersion=…&childId=&network_type=N".
			// The childId parameter is always sent empty.
			urlStringBuilder.append(UrlUtil.EvaluateUrl)
					.append("/mobile/api/evaluate?m=resendGrowth")
					.append("&studentId=")
					.append(mStudentId)
					.append("&userId=")
					.append(StringUtils.objectToString(mUserId))
					.append("&token=")
					.append(mToken)
					.append("&appVersion=").append(Utils.getPagckVersion(this))
					.append("&childId=")
					.append("")
					.append("&network_type=").append(getNetWorkState());
		return urlStringBuilder.toString();

	}

	@Override
	protected String onGetUMengTag() {
		return "mine.dangan";
	}
	/**
	 * 获取网络状态
	 * */
	private int getNetWorkState(){
		// Uses the same coding as the help page: 0 for none or unknown mobile, 1 for Wi-Fi, and 2
		// to 4 for 2g to 4g.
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
