package com.belneren.mexueteacher.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseWebViewActivity;
import com.belneren.mexueteacher.util.av;
import com.belneren.mexueteacher.util.p;
import com.belneren.sdk.g.ab;
import com.belneren.sdk.g.ac;
import com.belneren.sdk.g.l;
import com.belneren.sdk.g.m;

/**
 * 成长记录
 * */
public class StudentGrowRecordActivity extends BaseWebViewActivity {
	private Intent intReturn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate because onGetTitle and reviseUrl use this field.
		intReturn = getIntent();
		super.onCreate(savedInstanceState);
	}
	@Override
	protected String onGetTitle(Bundle savedInstanceState) {
		String titleName = intReturn.getStringExtra("titleName");
		// Falls back to the default title when the extra is null or empty.
		return TextUtils.isEmpty(titleName)? getString(R.string.grow_record):titleName;
	}
	@Override
	protected String reviseUrl(Bundle savedInstanceState) {
		// Builds the growth-record request; childId is always sent empty and network_type uses the
		// same codes as getNetWorkState.
		StringBuilder urlStringBuilder = new StringBuilder();
		String mToken = p.a(this);
		String mUserId = p.b(this);
 		//子女ID
		String mStudentId = av.a(null);
			urlStringBuilder.append(ab.b)
					.append("/mobile/api/evaluate?m=resendGrowth")
					.append("&studentId=")
					.append(mStudentId)
					.append("&userId=")
					.append(av.a(mUserId))
					.append("&token=")
					.append(mToken)
					.append("&appVersion=").append(ac.b(this))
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
		// 0 none or unknown, 1 wifi, 2/3/4 mobile 2g/3g/4g; other mobile types stay 0.
		int networkState = 0 ;
		m netType = l.a(this);
		if (netType != m.NOTHING) {
			if (netType == m.WIFI) {//wifi
				networkState = 1;
			} else if (netType == m.MOBILE) {
				String ispString = l.h(this);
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
