/*
 * A manual goods-code entry screen. Entering exactly five characters in an IdentifyingCodeView
 * enables the submit button. Pressing it posts a getGoodsConvenientInfo request to the integral
 * API. The JSON reply is parsed into a MemberBean, and on success its fields are joined with '^'
 * and returned under MEMBER with RESULT_OK. A failed result shows the server message, and a
 * network error shows a fixed toast. LongnerScanActivity starts this screen with MEMBERREQUEST and
 * forwards its result.
 */
package com.belneren.mexueteacher.main.member;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.view.IdentifyingCodeView;

import java.util.Map;

public class MemberActivity extends BaseActivity {

	private UserInformation userInformation;
	private UserInfoItem userInfoItem;
	private TextView back_btn;
	private IdentifyingCodeView icv;
	private Button button;
	private GradientDrawable gd;

	/**
	 * Extra key shared with LongnerScanActivity, which puts scanned GOODS results under the same
	 * name.
	 */
	public static final String MEMBER = "member";
	/**
	 * Request code that LongnerScanActivity checks in onActivityResult.
	 */
	public static final int MEMBERREQUEST = 1;

	public static Intent getIntent(Context context) {
		return new Intent(context, MemberActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member);
		userInformation = TokUseriChSingle.getUserUtils(this);
		// Guards against a missing user, a null class list or an empty one; userInfoItem stays
		// null in those cases.
		if (userInformation != null && userInformation.getClassList() != null
				&& userInformation.getClassList().size() > 0) {
			userInfoItem = userInformation.getClassList().get(0);
		}

		initView();
	}

	private void initView() {
		button = (Button) findViewById(R.id.button);
		back_btn = (TextView) findViewById(R.id.back_btn);
		icv = (IdentifyingCodeView) findViewById(R.id.icv);
		back_btn.setOnClickListener(this);
		button.setOnClickListener(this);
		// Starts disabled; only the input listener below enables it.
		button.setEnabled(false);

		icv.setInputCompleteListener(new IdentifyingCodeView.InputCompleteListener() {
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void inputComplete() {
				// Exactly five characters enables the button with a blue fill. Any other length
				// disables it with a grey fill. Both use a 100 px corner radius. setBackground
				// needs API 16, which the annotations acknowledge.
				if (icv.getTextContent().length() == 5) {
					button.setEnabled(true);
					gd = null;
					gd = new GradientDrawable();
					// 指定填充颜色
					gd.setColor(Color.parseColor("#2BC2F4"));
					// 指定圆角弧度
					gd.setCornerRadius(100);
					button.setBackground(gd);
				} else {
					button.setEnabled(false);
					gd = null;
					gd = new GradientDrawable();
					// 指定填充颜色
					gd.setColor(Color.parseColor("#e0e0e0"));
					// 指定圆角弧度
					gd.setCornerRadius(100);

					button.setBackground(gd);
				}
			}

			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void deleteContent() {
				// Repeats the same length check on deletion, so removing a character from a full
				// code disables the button again.
				if (icv.getTextContent().length() == 5) {
					button.setEnabled(true);
					gd = null;
					gd = new GradientDrawable();
					// 指定填充颜色
					gd.setColor(Color.parseColor("#2BC2F4"));
					// 指定圆角弧度
					gd.setCornerRadius(100);

					button.setBackground(gd);
				} else {
					button.setEnabled(false);
					gd = null;
					gd = new GradientDrawable();
					// 指定填充颜色
					gd.setColor(Color.parseColor("#e0e0e0"));
					// 指定圆角弧度
					gd.setCornerRadius(100);

					button.setBackground(gd);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.button:
			loadDetail();
			break;
		}
	}

	protected void loadDetail() {
		new UserInformation(this);
		RequestMap params = new RequestMap();
		params.put("m", "getGoodsConvenientInfo");
		params.put("goodsCode", icv.getTextContent());
		// The final argument 1 is the actionId, which must match case 1 in
		// requestListener.onSuccess or the response is ignored.
		RequestManager.getInstance().post(ConstulInfo.URL_API + "integral",
				params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, 1);
	}

	private void messageFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {
			JsonValidator jsonValidator = new JsonValidator();
			// A response that is not valid JSON is dropped silently, with no toast.
			if (jsonValidator.validate(response)) {
				Gson gson = new Gson();
				switch (actionId) {
				case 1:
					try {
						MemberBean bean = gson.fromJson(response, MemberBean.class);
						if (bean != null) {
							if (bean.isSuccess()) {
								Intent intent = new Intent();
								StringBuffer sb = new StringBuffer();
								// For example, code "A1", name "Pen", price 3 and image "p.png"
								// give "A1^Pen^3^p.png". A null field would be appended as "null".
								sb.append(bean.getGoodsCode()).append("^")
										.append(bean.getGoodsName()).append("^")
										.append(bean.getPrice()).append("^")
										.append(bean.getImg());
								intent.putExtra(MEMBER, sb.toString());
								setResult(RESULT_OK, intent);
								finish();
							} else {
								// Shows the server's message when success is false.
								StaticClass.showToast2(MemberActivity.this,
										bean.getMsg());
							}
						}
					} catch (Exception e) {
						// A parse failure is only printed; the user sees nothing and the screen
						// stays open.
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Any request error dismisses the progress dialog and shows a generic network error
			// toast.
			messageFail();
		}
	};
}
