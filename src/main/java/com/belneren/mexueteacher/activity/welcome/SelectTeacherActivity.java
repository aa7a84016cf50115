/*
 * Asks whether the registering teacher will be the class's head teacher. On creation it reads the
 * RegisterBean from the "register" extra and posts an isHeadTeacher query for the chosen class.
 * The reply decides which radio button is enabled and preselected, and it sets isTeacher. Radio
 * changes update isTeacher only after that reply has been stored in result. The next button copies
 * isTeacher into the bean and opens SelectSubjectsActivity with it.
 */
package com.belneren.mexueteacher.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.SharedPreUtil;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StartActivityUtil;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;

import java.io.StringReader;
import java.util.Map;

public class SelectTeacherActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,View.OnClickListener {

	/**
	 * Action id passed to post and matched in the onSuccess switch.
	 */
	private static final int CLASSINFO = 0x0001;

	private TsApplication app;

	private ImageButton back;

	private TextView tv_title;
	private Button reg_submit;

	private SharedPreferences sharedPreferences;
	private RegisterBean registerBean;

	private RadioButton trueButton, falseButton;

	private String mUserId;
	/**
	 * This preferences key is read only when the registration type is neither 0 nor 1.
	 */
	private String mAgainAddChildKey = "againFirstAddChild";
	private boolean mIsFirstAgainAddChild;

	private String phone_number;

	private String password;

	private String ClassCode;

	/**
	 * Set by the class-info reply and by the radio listener, then written into the bean when next
	 * is pressed.
	 */
	private boolean isTeacher = false;
	
	/**
	 * Stays null until the class-info reply is parsed, and onCheckedChanged ignores every change
	 * while it is null.
	 */
	private ClassInfoResponse result;

	public static Intent getIntent(Context context, RegisterBean registerBean) {
		Intent intent = new Intent(context, SelectTeacherActivity.class);
		intent.putExtra("register", registerBean);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_class_aty);
		SharedPreUtil.initSharedPreference(this);
		app = (TsApplication) getApplication();
		app.getMfStacks().push(this);
		rmInstance = RequestManager.getInstance();
		initView();

		sharedPreferences = getSharedPreferences("share", Context.MODE_PRIVATE);

		Intent intent = getIntent();
		registerBean = (RegisterBean) intent.getSerializableExtra("register");
		// Types 0 and 1 take the phone number and password from extras. Any other type reads the
		// first-add flag, defaulting to true, and the user id.
		if (registerBean.getType() == 0
				|| registerBean.getType() == 1) {
			phone_number = intent.getStringExtra("phone_number");
			password = intent.getStringExtra("password");
		}else {
			mIsFirstAgainAddChild = sharedPreferences.getBoolean(
					mAgainAddChildKey, true);
			mUserId = intent.getStringExtra("userId");
		}
		
		// Closed in the finally block of onSuccess or in onError.
		ShowDialog.showDialog(SelectTeacherActivity.this,
				"正在加载...");
		getClassInfo();
	}

	private void initView() {
		back = (ImageButton) findViewById(R.id.vice_title_back);
		
		reg_submit = (Button) findViewById(R.id.add_class_next);
		trueButton = (RadioButton) findViewById(R.id.rb_true);
		falseButton = (RadioButton) findViewById(R.id.rb_false);
		
		trueButton.setOnCheckedChangeListener(this);
		falseButton.setOnCheckedChangeListener(this);
		
		back.setOnClickListener(this);
		reg_submit.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vice_title_back:
			finish();
			break;
		case R.id.add_class_next:
			// If neither radio button is checked, pressing next does nothing.
			if (trueButton.isChecked() || falseButton.isChecked()) {
				registerBean.setTeacher(isTeacher);
				Intent intent = SelectSubjectsActivity.getIntent(this, registerBean);
				StartActivityUtil.StartActivity(SelectTeacherActivity.this, intent);
			}
			break;
		default:
			break;
		}
	}
	
	protected RequestManager.RequestListener requestListener= new RequestManager.RequestListener() {
		// A single Gson instance is reused for every response this listener parses.
		Gson gson = new Gson();
		
		@Override
		public void onSuccess(String result, Map<String, String> mapHeader,
				String url, int actionId) {
			try{
				if(result!=null){
					JsonValidator jsonValidator = new JsonValidator();
					boolean isjson=jsonValidator.validate(result);
					if(isjson){
						JsonReader reader = new JsonReader(
								new StringReader(result));
						switch (actionId) {
						case CLASSINFO:
							// result is assigned before the radio buttons are checked below, so
							// the onCheckedChanged calls triggered by setChecked already see a
							// non-null result and set isTeacher to match.
							SelectTeacherActivity.this.result = (ClassInfoResponse) gson.fromJson(reader,
									ClassInfoResponse.class);
							if(SelectTeacherActivity.this.result.isResult()){
								//已经有老师存在
								trueButton.setEnabled(false);
								falseButton.setEnabled(true);
								falseButton.setChecked(true);
								reg_submit.setEnabled(true);
								
								isTeacher = false;
							}else{
								//还没有老师存在
								trueButton.setEnabled(true);
								falseButton.setEnabled(true);
								trueButton.setChecked(true);
								reg_submit.setSelected(true);
								reg_submit.setEnabled(true);
								isTeacher = true;
								
							}
							break;
						}
					}
				}
			}catch (JsonIOException e) {
				e.printStackTrace();
			}finally{
				ShowDialog.dismissDialog();
			}
		}
		
		@Override
		public void onRequest() {
			
		}
		
		@Override
		public void onError(String errDesc, String url, int actionId) {
			ShowDialog.dismissDialog(SelectTeacherActivity.this);
			StaticClass.showToast2(SelectTeacherActivity.this, "网络连接异常，请稍后重试");
		}
	};



	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Unchecks are ignored, and so are checks made before the class-info reply arrives.
		if (isChecked && result!=null) {
			reg_submit.setEnabled(true);
			reg_submit.setSelected(true);
			switch (buttonView.getId()) {
			case R.id.rb_true:
				isTeacher = true;
				break;
			case R.id.rb_false:
				isTeacher = false;
				break;
			}
		}
	}

	/**
	 * Builds the parameters on a RequestMapChild tied to this activity, from the location and
	 * class already stored in the bean. The reply is routed under CLASSINFO.
	 */
	private void getClassInfo() {
		RequestMap params = new RequestMapChild(SelectTeacherActivity.this);
		params.put("m", "isHeadTeacher");
		params.put("province", registerBean.getProvinceId());
		params.put("city", registerBean.getCityId());
		params.put("district", registerBean.getDstrictId());
		params.put("schoolId", registerBean.getSchoolId());
		params.put("schoolName", registerBean.getSchoolName());
		params.put("gradeId", registerBean.getGradeId());
		params.put("gradeName",registerBean.getGradeName());
		params.put("classId", registerBean.getClassId());
		params.put("className",registerBean.getClassName() );
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "register", params, requestListener, false,
				30 * 1000, 1, CLASSINFO);
	}
	
}
