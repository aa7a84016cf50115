/*
 * Handles the last step of a teacher registration. It reads the RegisterBean from the "register"
 * intent extra and fetches the subjects available for the chosen school, grade and class, showing
 * them in a grid. The user picks one subject and confirms it in a dialog, and then the full
 * registration is posted. Both requests share one listener, which tells their responses apart by
 * action id. The tapped item index is kept in position and the tapped names are gathered in set,
 * which the next button checks before confirming. A successful registration opens
 * RegisterSuccessActivity with the same bean.
 */
package com.belneren.mexueteacher.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.Subjects;
import com.belneren.mexueteacher.model.SubjectsResponse;
import com.belneren.mexueteacher.model.registration.UserInfoLogin;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.SharedPreUtil;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.view.NormalRemindDialog;

import java.io.StringReader;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SelectSubjectsActivity extends BaseActivity 
			implements AdapterView.OnItemClickListener ,View.OnClickListener{
	
	/**
	 * Action ids are passed as the last argument of post and compared in onSuccess and onError to
	 * route each response, so the two values must stay distinct.
	 */
	private static final int GETSUBJECTS = 0x0001;
	private static final int REGISTER = 0x0002;
	
	private ImageButton back;
	private TextView tv_title;
	private Button nextBtn;
	private GridView mGridGiew;
	
	private SelectSubjectsAdapter mAdapter;
	private TsApplication app;
	private RegisterBean registerBean;
	private UserInfoLogin userInfoLogin;
	private SharedPreferences sharedPreferences;
	/**
	 * Gathers the name of each subject the user has tapped and never removes any, so only its
	 * emptiness matters: non-empty means a choice has been made at least once.
	 */
	private Set<String> set = new HashSet<String>();
	
	/**
	 * Index of the most recently selected adapter item, which the confirm dialog reads to copy
	 * that subject's id into the bean.
	 */
	private int position;
	/**
	 * onCreate reads the bean back from the same "register" key, so the two keys must match.
	 */
	public static Intent getIntent(Context context, RegisterBean registerBean) {
		Intent intent = new Intent(context, SelectSubjectsActivity.class);
		intent.putExtra("register", registerBean);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_subjects);
		SharedPreUtil.initSharedPreference(this);
		app = (TsApplication) getApplication();
		app.getMfStacks().push(this);
		rmInstance = RequestManager.getInstance();
		initView();
		
		sharedPreferences = getSharedPreferences("share",
				Context.MODE_PRIVATE);
		// The bean must be present, because getSubjects below and register later both read its
		// fields.
		registerBean = (RegisterBean) getIntent().getSerializableExtra("register");
		// This loading dialog is closed by requestListener in both onSuccess and onError.
		ShowDialog.showDialog(SelectSubjectsActivity.this, TAG);
		getSubjects();
	}

	private void initView() {
		back = (ImageButton) findViewById(R.id.vice_title_back);
		tv_title = (TextView) findViewById(R.id.vice_title_name);
		mGridGiew = (GridView) findViewById(R.id.mGridGiew);
		nextBtn = (Button) findViewById(R.id.add_class_next);
		
		mAdapter = new SelectSubjectsAdapter(this);
		mGridGiew.setAdapter(mAdapter);
		mGridGiew.setOnItemClickListener(this);
		back.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		
		tv_title.setText("选择科目");
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Subjects item = mAdapter.getItem(position);
		// Taps on an item that is already selected or whose isExist() is true are ignored, so
		// neither the selection nor set changes.
		if(item.isSelect() || item.isExist()){
			return;
		}
		// Enforces single selection. For example, tapping index 2 of 4 items marks item 2
		// selected, clears items 0, 1 and 3, and adds only item 2's name to set.
		for(int i = 0 ; i < mAdapter.getCount() ; i ++){
			if(position == i){
				this.position = position;
				mAdapter.getItem(i).setSelect(true);
				set.add(mAdapter.getItem(i).getName());
				
			}else{
				mAdapter.getItem(i).setSelect(false);
			}
		}
		mAdapter.notifyDataSetChanged();
		// The next button is made unclickable when subjects load, so it becomes usable only after
		// the first valid tap.
		nextBtn.setClickable(true);
		nextBtn.setBackgroundResource(R.drawable.login_btn);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vice_title_back:
			finish();
			break;
		case R.id.add_class_next:
			if(set.size()==0){
				StaticClass.showToast2(this, "请选择学科");
			}else{
				NormalRemindDialog main=new NormalRemindDialog(this,"确认学科", "学科一旦选择后无法改变，确定选择当前学科吗", "确定", "取消", new NormalRemindDialog.OnNormalRemindListener() {
					
					@Override
					public void onRemind(View v) {
						switch (v.getId()) {
						case R.id.sure_btn:
							// The subject id must be copied into the bean before register runs,
							// because register sends it as GBSubject.
							registerBean.setSubjectId(mAdapter.getItem(position).getId());
							register();
							break;
						default:
							break;
						}
						
					}
				});
				main.show();
			}
			break;
		default:
			break;
		}
	}
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String result, Map<String, String> mapHeader,
				String url, int actionId) {
			ShowDialog.dismissDialog();
			// A response that is not JSON shows the registration-failure toast, whichever action
			// it came from.
			boolean isJson = new JsonValidator().validate(result);
			if(isJson){
				JsonReader reader = new JsonReader(new StringReader(result));
				if(actionId == GETSUBJECTS){
					SubjectsResponse res = new Gson().fromJson(reader, SubjectsResponse.class);
					if(res!=null&&res.isSuccess()){
						// Results are appended to the adapter's existing data rather than
						// replacing it.
						mAdapter.getData().addAll(res.getResult());
						mAdapter.notifyDataSetChanged();
						nextBtn.setVisibility(View.VISIBLE);
						//默认不可单击
						nextBtn.setClickable(false);
						//设置背景
						nextBtn.setBackgroundResource(R.drawable.login_btn_focuesd);
					}
				}else if(actionId == REGISTER){
					userInfoLogin = new Gson().fromJson(reader, UserInfoLogin.class);
					// Any success value whose string form is not exactly "false" counts as
					// success. For example, a null Boolean becomes "null", which passes.
					if(userInfoLogin !=null && !"false".equals(String.valueOf(userInfoLogin.getSuccess()))){
						ToastUtil.showToast(SelectSubjectsActivity.this, "注册完成");
						Intent intent = RegisterSuccessActivity.getIntent(SelectSubjectsActivity.this, registerBean);
						startActivity(intent);
					}
				}
			}else{
				StaticClass.showToast2(SelectSubjectsActivity.this, "注册失败");
			}
		}
		@Override
		public void onError(String errDesc, String url, int actionId) {
			ShowDialog.dismissDialog();
			// One error handler serves both requests and picks the message from the action id.
			StaticClass.showToast2(SelectSubjectsActivity.this, actionId == REGISTER ? "注册失败" : "获取科目失败");
		}

		@Override
		public void onRequest() {
			
		}
	};
	/**
	 * Sends the location, school, grade and class chosen in earlier steps so the server can list
	 * matching subjects. The reply is handled under GETSUBJECTS.
	 */
	private void getSubjects() {
		RequestMap params = new RequestMap();
		params.put("m", "getSubject");
		params.put("province", registerBean.getProvinceId());
		params.put("city", registerBean.getCityId());
		params.put("district", registerBean.getDstrictId());
		params.put("schoolId", registerBean.getSchoolId());
		params.put("schoolName", registerBean.getSchoolName());
		params.put("gradeId", registerBean.getGradeId());
		params.put("gradeName",registerBean.getGradeName());
		params.put("classId", registerBean.getClassId());
		params.put("className",registerBean.getClassName());
		mLoadControler = rmInstance.post(ConstulInfo.URL_API+"register"
				, params, requestListener, false, 30*1000, 0, GETSUBJECTS);
		
	}
	/**
	 * Sends the whole registration, including the subject id set in the confirm dialog. isTeacher
	 * goes as the text "true" or "false".
	 */
	private void register() throws NullPointerException {
		RequestMap params = new RequestMap();
		params.put("m", "addPublicTeacher");
		params.put("userName",registerBean.getUserName());
		params.put("password",registerBean.getPassword());
		params.put("isHeaderMaster",String.valueOf(registerBean.isTeacher()));
		
		params.put("realName", registerBean.getRealName());
		params.put("GBSubject",registerBean.getSubjectId());
		params.put("province", registerBean.getProvinceId());
		params.put("city",registerBean.getCityId());
		params.put("district", registerBean.getDstrictId());
		params.put("schoolId", registerBean.getSchoolId());
		params.put("schoolName", registerBean.getSchoolName());
		params.put("grade", registerBean.getGradeId());
		params.put("gradeName",registerBean.getGradeName());
		params.put("class", registerBean.getClassId());
		params.put("className",registerBean.getClassName() );
		
		mLoadControler = rmInstance.post(ConstulInfo.URL_API+"register"
				, params, requestListener, false, 30*1000, 0, REGISTER);
	}
}
