/*
 * Shows the teacher's classes: a head-teacher header row above a list of subjects and their
 * classes, loaded by a "getWorkInfo" post to the setting endpoint. One shared RequestListener
 * handles three request kinds (class info, user class info and evaluation submission), told apart
 * by the confirmId passed to post. A class-info reply fills classModel, copies its work info into
 * mySubject (the list the adapter was built on), and then refreshes the header and the adapter.
 * Tapping the header opens the student list, and returning from it reloads. A button in an adapter
 * row opens a dialog whose text is posted as an evaluation.
 */
package com.belneren.mexueteacher.activity.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.setting.MyClassAdapter;
import com.belneren.mexueteacher.model.RawResult;
import com.belneren.mexueteacher.model.Updata;
import com.belneren.mexueteacher.model.settiing.MyClassModel;
import com.belneren.mexueteacher.classes.bean.MySubject;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.NoNetwork;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.UserInfoSP;
import com.belneren.mexueteacher.view.SmallLoadingDialog;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.mexueteacher.widge.dialog.SubmitEvaluationDialog;
import com.belneren.sdk.utils.ToastUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyClass extends BaseActivity implements MyClassAdapter.IButtonClickListener {
	private TextView back;
	private TextView title_name;
	private TextView addClassesTv;
	private TextView masterName;
	private TextView ClassName;
	private TextView ClassCode;
	private TextView classNum;
	private View headmaster;
	private Resources resources;
	private Resources mResource;
	private ListView classList;
	private RequestManager rmInstance;
	private LoadControler mLoadControler = null;
	private UserInformation userInfo;
	private UserInformation user;
	private SmallLoadingDialog smallDialog;

	// request code for the student list screen
	private static final int STUDENT_LIST = 1;
	/**
	 * These ids are ordinals of different ConstulInfo.ActionNet values, so they are distinct;
	 * onSuccess and onError compare the confirmId handed back against them to tell which request
	 * replied.
	 */
	private static final int MyClassInfo = ConstulInfo.ActionNet.MyClassInfo.ordinal();
	private static final int UserClassInfo = ConstulInfo.ActionNet.UserClassInfo.ordinal();
	private static final int SubmitEvaluation = ConstulInfo.ActionNet.SubmitEvaluation.ordinal();

	private MyClassModel classModel;
	private RelativeLayout itemView;
	/**
	 * This is the same list instance given to the adapter in initView; classInfoSuccess clears and
	 * refills it rather than replacing it, so the adapter keeps seeing current data.
	 */
	private List<MySubject> mySubject = new ArrayList<MySubject>();
	private MyClassAdapter myClassAdapter;
	private View noNetworkInclude;
	private Button reloadBtn;
	/**
	 * Computed by isOnlyOneClass() and then passed both to the adapter and to the student list
	 * screen.
	 */
	private boolean isOnlyOneClass;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Broadcasts a "com.statistics" action with module "core", entry "myClass" and the
		// inherited end value turned into a string.
		Intent intent = new Intent();
		intent.setAction("com.statistics");
		intent.putExtra("moduleCode", "core");
		intent.putExtra("entryCode", "myClass");
		intent.putExtra("number", end + "");
		this.sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_class);
		// userInfo must be set before initView, which reads isPublicRegister from it; user is
		// fetched the same way and later supplies the evaluation fields.
		userInfo = TokUseriChSingle.getUserUtils(this);
		initView();

		user = TokUseriChSingle.getUserUtils(MyClass.this);
		volleyClassInfo();
		mResource = getResources();
	}

	private void initView() {
		resources = this.getResources();
		rmInstance = RequestManager.getInstance();
		back = (TextView) findViewById(R.id.title_return);
		title_name = (TextView) findViewById(R.id.title_name);
		addClassesTv = (TextView) findViewById(R.id.title_right_tv);
		back.setVisibility(View.VISIBLE);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(this.getResources().getString(R.string.my_class));
		addClassesTv.setText(resources.getString(R.string.add_classes));
		// Publicly registered users get no add-classes entry; classInfoSuccess applies the same
		// rule again after each reply.
		if (userInfo.isPublicRegister()) {
			addClassesTv.setVisibility(View.GONE);
		} else {
			addClassesTv.setVisibility(View.VISIBLE);
		}
		addClassesTv.setOnClickListener(this);
		classList = (ListView) findViewById(R.id.my_class_list);

		headmaster = LayoutInflater.from(this).inflate(R.layout.my_class_master, null);
		masterName = (TextView) headmaster.findViewById(R.id.my_class_subject_name);
		ClassName = (TextView) headmaster.findViewById(R.id.my_class_class_name);
		ClassCode = (TextView) headmaster.findViewById(R.id.my_class_class_code);
		classNum = (TextView) headmaster.findViewById(R.id.my_class_class_num);
		classNum = (TextView) headmaster.findViewById(R.id.my_class_class_num);
		Button applyAuthority = (Button) headmaster.findViewById(R.id.applyAuthority);
		if (userInfo.isPublicRegister()) {
			applyAuthority.setVisibility(View.GONE);
		} else {
			applyAuthority.setVisibility(View.VISIBLE);
		}
		itemView = (RelativeLayout) headmaster.findViewById(R.id.my_class_rel);

		noNetworkInclude = findViewById(R.id.include_no_network);
		reloadBtn = (Button)noNetworkInclude.findViewById(R.id.btn_reload);
		// The reload button on the no-network view repeats the class-info request.
		reloadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				volleyClassInfo();
			}
		});

		back.setOnClickListener(this);
		myClassAdapter = new MyClassAdapter(this, mySubject);
		myClassAdapter.setButtonClickListener(this);
		// The header starts invisible and is shown only once a reply marks the teacher as head
		// teacher.
		classList.addHeaderView(headmaster);
		classList.setAdapter(myClassAdapter);
		headmaster.setVisibility(View.INVISIBLE);
		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.title_right_tv:
			// Taps are ignored until a class-info reply has set classModel; isMaster and
			// masterClassId are forwarded as the raw strings from that reply.
			if (classModel != null) {
				String isMaster = classModel.getIsMaster();
				String masterClassId = classModel.getMasterClassId();
				Intent intent = new Intent(this, SelectSubjectActivity.class);
				intent.putExtra("masterClassId", masterClassId);
				intent.putExtra("isMaster", isMaster);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		case R.id.my_class_rel:
			if (classModel != null) {
				Intent intent = new Intent(this, StudentList.class);
				intent.putExtra("classId", classModel.getMasterClassId());
				// The fixed value "isHeadTeacher" goes in place of a subject id, since this row is
				// the head-teacher class rather than a subject.
				intent.putExtra("subId", "isHeadTeacher");
				intent.putExtra("isOnlyOneClass", isOnlyOneClass);
				// Because it is started with STUDENT_LIST, onActivityResult reloads the class info
				// on return, whatever the result code.
				startActivityForResult(intent, STUDENT_LIST);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		default:
			break;
		}

	}
	// the teacher has exactly one class: only the head-teacher class, or a single subject with a single class
	private void isOnlyOneClass(){
		// Only the exact strings "true" and "false" count. Examples: "true" with 0 subjects gives
		// true; "false" with 1 subject holding 1 class gives true; "true" with 1 subject gives
		// false.
		if("true".equals((classModel.getIsMaster()))&& mySubject.size() == 0){
			isOnlyOneClass = true;
		}else if("false".equals(classModel.getIsMaster()) && mySubject.size() == 1 && mySubject.get(0).getClassInfo().size() == 1){
			isOnlyOneClass = true;
		}else {
			isOnlyOneClass = false;
		}
	}

	private void volleyClassInfo() {
		ShowDialog.showDialog(this, "myClass");
		// Class info and evaluation use RequestMapChild(this), while volleyUserClassInfo builds a
		// plain RequestMap and adds the token and userId itself.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getWorkInfo");
		// Only this request's controller is kept, so onBackPressed can cancel only a pending
		// class-info load.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "setting", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, MyClassInfo);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String result, Map<String, String> headers,
				String url, int confirmId) {
			// The small loading dialog is closed on every successful reply. The full-screen
			// ShowDialog is closed later by classInfoSuccess, classInfoFail or isUpdating.
			dismissSmallDialog();
			NoNetwork.haveNetwork((ListView) classList,noNetworkInclude);
			Gson gson = new Gson();
			JsonValidator jsonVal = new JsonValidator();
			boolean isjson = jsonVal.validate(result);
			// An "updating" reply returns before the confirmId dispatch, so none of the three
			// handlers run for it.
			if (isUpdating(result, gson)) {
				return;
			} else {
				if (isjson) {
					JsonReader reader = new JsonReader(new StringReader(result));

					if (confirmId == MyClassInfo) {
						try {
							if (result != null) {
								classModel = gson.fromJson(reader, MyClassModel.class);
								classInfoSuccess();
							} else {
								classInfoFail();
							}
						} catch (JsonIOException e) {
							e.printStackTrace();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (confirmId == UserClassInfo) {
						// Stores the user class reply and marks the app as logged in, which makes
						// the next volleyUserClassInfo send requestType "1".
						UserInfoSP.pullUserClassInfo(MyClass.this, result);
						TsApplication.getInstance().setLogined(true);
					} else if (confirmId == SubmitEvaluation) {
						RawResult rawResult = gson.fromJson(reader,RawResult.class);
						if(rawResult.isSuccess()){
							ToastUtil.showToast(MyClass.this,mResource.getString(R.string.submit_success));
						} else {
							ToastUtil.showToast(MyClass.this,rawResult.getMsg());
						}
					}
				} else {
					// Any reply that is not JSON ends here, whichever of the three requests it
					// answers.
					classInfoFail();
				}
			}
		}

		@Override
		public void onError(String error, String url, int confirmId) {
			// Errors for UserClassInfo fall through both branches and are ignored.
			if (confirmId == MyClassInfo) {
				ShowDialog.dismissDialog();
				addClassesTv.setVisibility(View.GONE);
				noNetwork();
			} else if (confirmId == SubmitEvaluation) {
				dismissSmallDialog();
				classInfoFail();
			}

		}
	};

	private void noNetwork() {
		// With data already shown it keeps the list and uses the overlay variant; with no data it
		// uses the empty no-network layout.
		if (mySubject != null && mySubject.size() > 0) {
			NoNetwork.noNetworkHaveData(this,classList,noNetworkInclude);
			return;
		} else {
			NoNetwork.noNetworkNoData(classList,noNetworkInclude);
		}
	}

	private boolean isUpdating(String result, Gson gson) {

		if (!TextUtils.isEmpty(result)) {
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(result);

			if (isJson) {
				// Every JSON reply is also parsed as Updata; if it reports updating, its message
				// is shown and the main dialog is closed.
				Updata updata = gson.fromJson(result, Updata.class);
				if (updata != null && updata.isUpdating()) {
					StaticClass.showToast2(this, "" + updata.getMsg());
					ShowDialog.dismissDialog();
					return true;
				}
			}
		}
		return false;
	}

	private void classInfoSuccess() {
		ShowDialog.dismissDialog();
		if (classModel != null) {
			if (userInfo.isPublicRegister()) {
				addClassesTv.setVisibility(View.GONE);
			} else {
				addClassesTv.setVisibility(View.VISIBLE);
			}
			if ("true".equals(classModel.getIsMaster())) {
				headmaster.setVisibility(View.VISIBLE);
				masterName.setText(resources.getString(R.string.class_sub_jec_name));
				ClassName.setText(classModel.getMasterClassName());
				ClassCode.setText(classModel.getMasterClassCode());
				classNum.setText(classModel.getMasterPersonTotal()
						+ getResources().getString(R.string.student_list_people));
				// The header is the only one added, so a count of 0 means an earlier reply removed
				// it, and it is added back before the adapter is set again.
				int headerViewsCount = classList.getHeaderViewsCount();
				if (headerViewsCount == 0) {
					classList.addHeaderView(headmaster);
					classList.setAdapter(myClassAdapter);
				}
			} else {
				classList.removeHeaderView(headmaster);
			}
			isOnlyOneClass();
			if (classModel.getWorkInfo() != null && classModel.getWorkInfo().size() >= 0) {
				if (mySubject != null) {
					mySubject.clear();
					mySubject.addAll(classModel.getWorkInfo());
				}
				isOnlyOneClass();
				if (myClassAdapter != null) {
					// Hands the adapter the refilled list together with the flag recomputed from
					// it.
					myClassAdapter.setData(mySubject,isOnlyOneClass);
					myClassAdapter.notifyDataSetChanged();
				}
			}
		} else {
			classInfoFail();
		}
	}

	private void classInfoFail() {
		addClassesTv.setVisibility(View.GONE);
		ShowDialog.dismissDialog();
		// Shows a fixed Chinese network-error message.
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the pending class-info load so its reply does not reach this finishing activity.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == STUDENT_LIST)
			volleyClassInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("mine.detail.class");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("mine.detail.class");
		UMengUtils.onActivityPause(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		volleyClassInfo();
		// A new intent reloads both the class list and the user class info.
		volleyUserClassInfo();
	}

	private void volleyUserClassInfo() {
		String tokensp = ConstulTokenUserid.getToken(this);
		String userIdsp = ConstulTokenUserid.getUserId(this);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "getUserInfo");
		if (TsApplication.getInstance().isLogined()) {
			params.put("requestType", "1");
		} else {
			params.put("requestType", "0");
		}
		rmInstance.post(ConstulInfo.URL_API + "userInfo", params, requestListener,
				false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, UserClassInfo);
	}

	@Override
	public void onClick(MySubject mySubject) {
		showSubmitDialog(mySubject);

	}

	/**
	 * The dialog cannot be cancelled, so only the left button closes it without sending. The right
	 * button sends only non-empty text and otherwise leaves the dialog open with a hint toast.
	 */
	private void showSubmitDialog(final MySubject mySubject) {
		final SubmitEvaluationDialog dialog = new SubmitEvaluationDialog(this);
		dialog.setCancelable(false);
		dialog.setLeftButton(mResource.getString(R.string.cancel),new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setRightButton(mResource.getString(R.string.ok), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String inputText = dialog.getInputText();
				if(!TextUtils.isEmpty(inputText)){
					submitEvaluation(mySubject,inputText);
					dialog.dismiss();
				} else {
					ToastUtil.showToast(MyClass.this,mResource.getString(R.string.submit_evaluation_text3));
				}
			}
		});
		dialog.show();
	}

	/**
	 * Combines the fields of user (fetched in onCreate) with the tapped row's subject and class;
	 * the reply comes back as SubmitEvaluation and is shown as a toast.
	 */
	private void submitEvaluation(MySubject mySubject, String evaluatePoint) {
		showSomallDialog();
		RequestMap params = new RequestMapChild(this);
		params.put("userName", user.getPhone());
		params.put("realName", user.getName());
		params.put("schoolName",user.getSchoolName());
		params.put("schoolId",user.getSchoolId());
		params.put("subjectId",mySubject.getSubId());
		params.put("subjectName",mySubject.getSubName());
		params.put("classId",mySubject.getClassId());
		params.put("className",mySubject.getClassName());
		params.put("evaluatePoint",evaluatePoint);
		params.put("m", "addPointApplication");
		rmInstance.post(ConstulInfo.URL_API + "teacher", params, requestListener,
				false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, SubmitEvaluation);

	}

	@Override
	public void showSomallDialog() {
		// Each call creates a new dialog and replaces the field's previous reference.
		smallDialog = new SmallLoadingDialog(this);
		if (smallDialog != null && !this.isFinishing()) {
			smallDialog.setCanceledOnTouchOutside(false);
			smallDialog.show();
		}
	}

	@Override
	public void dismissSmallDialog() {
		if (smallDialog != null && smallDialog.isShowing()) {
			smallDialog.dismiss();
		}
		// Clearing the field lets the next showSomallDialog start with a fresh dialog.
		smallDialog = null;
	}

}
