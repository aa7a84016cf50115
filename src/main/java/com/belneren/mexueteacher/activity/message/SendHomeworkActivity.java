/*
 * A teacher-side screen for composing homework: the teacher picks a subject and its classes,
 * writes content, attaches up to nine pictures, and the homework is posted to the "homework" API.
 * On a fresh start it fetches subjects and their classes; after a restart it restores the picture
 * paths and subject list from the saved state instead. One listener receives every response and
 * routes it by the action id that was passed with the request. Pictures are uploaded with one
 * request each; when the last successful upload response arrives, the returned files are sorted,
 * their ids are joined into fileId, and the homework request is posted. Any failed response
 * cancels the pending uploads and resets the upload counters.
 */
package com.belneren.mexueteacher.activity.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.SendTaskActivity;
import com.belneren.mexueteacher.activity.growup.MultiImageSelectorActivity;
import com.belneren.mexueteacher.activity.homework.HomeWorkNoticeTeacherActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.message.SelectSubject;
import com.belneren.mexueteacher.adapter.message.ShowImage;
import com.belneren.mexueteacher.model.ReleaseGetIntegral;
import com.belneren.mexueteacher.model.UpLoadFile;
import com.belneren.mexueteacher.model.messsage.SelectClassModer;
import com.belneren.mexueteacher.model.messsage.Subject;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.tools.JsonPull;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.KeyBoardUtils;
import com.belneren.mexueteacher.util.MixpanelUtil;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.HorizontalListView;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.FileUtils;
import com.belneren.sdk.utils.StringOperation;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: SendHomeworkActivity
 * @Description: 发布作业
 */
@Deprecated
public class SendHomeworkActivity extends SendTaskActivity implements
		View.OnClickListener ,ShowImage.PictCamerable{

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; each must be
	 * distinct so every result reaches its own branch.
	 */
	private final int SELECT_PICTRUE = 1001;// 选择图片
	private final int SELECT_CLASS = 1002;// 选择班级
	/**
	 * Its result carries an isDelect flag and the full list of remaining picture urls, which
	 * replaces resultList.
	 */
	public static final int DELECT_PICTURE = 1003;


	// 选择班级
	private RelativeLayout all_class_layout;
	private TextView select_all_class;
	
	// 选择发布图片
	private MGridView picGridView;
	
	private TsApplication app;

	

	private SelectSubject subjectAdapter;

	/**
	 * Grade ids ending in ';' per class, e.g. "12;15;", built by getSubject or
	 * getSubjectofClasses, or replaced by the string SelectClassActivity returns; an empty value
	 * makes Verification fail.
	 */
	private String classId = "";
	/**
	 * Empty until a subject is selected; Verification checks it first.
	 */
	private String subjectName = "";
	private String content = "";
	private String title = "";
	private String teacherId = "";
	/**
	 * Semicolon-joined uploaded file ids built by sort; reset to "" after a refusal, a success or
	 * any failure.
	 */
	private String fileId = "";
	/**
	 * index counts successful upload responses, and uploadCount is the number of upload requests
	 * posted; the homework is sent when they are equal.
	 */
	private int index = 0;
	private int uploadCount = 0;
	/**
	 * Handles of the posted uploads, kept so that homeWorkFail can cancel the ones still pending.
	 */
	private List<LoadControler> uploadControlers = new ArrayList<LoadControler>();

	// 左右滑动
	private float startX;
	private float startY;
	private float s1;
	private float s2;

	private Dialog dialog;

	// 键盘
	private InputMethodManager imm;
	private RequestManager rmInstance;

	/**
	 * Only the most recently posted request; onBackPressed cancels just this one.
	 */
	private LoadControler mLoadControler = null;

	private HorizontalListView subjectListView;// 科目列表
	private EditText homework_content;

	/**
	 * Each subject holds its own class list, whose selection state is the string "true" or "false"
	 * in bool_satte.
	 */
	private List<Subject> subjectList;
	private List<SelectClassModer> classList;

	private String mTitleName;

	private ShowImage mShowImageAda;

	/**
	 * Enum ordinals sent as the actionId of each request and compared in onSuccess to tell the
	 * three response kinds apart.
	 */
	private static final int HomeWorkClass = ConstulInfo.ActionNet.HomeWorkClass
			.ordinal();
	private static final int SendHomeWorkText = ConstulInfo.ActionNet.SendHomeWorkText
			.ordinal();
	private static final int uplodeFile = ConstulInfo.ActionNet.uplodeFile.ordinal();

	private UpLoadFile loadFile;
	/**
	 * Parsed reply to the addHomework request, read by sendHomeWorkSuccess.
	 */
	private ReleaseGetIntegral info;

	private final String umengCountType = "作业";
	private final String umengCountSender = "老师";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_homework);
		rmInstance = RequestManager.getInstance();
		app = (TsApplication) getApplication();
		UserInformation user = TokUseriChSingle.getUserUtils(this);
		teacherId = user.getUserId();
		initView();
		if (savedInstanceState != null) {
			ArrayList<String> savepicPaths = savedInstanceState
					.getStringArrayList("listPath");
			// Restored paths go through compressPic again, and the restored subject list rebuilds
			// classId, subjectName and title from its saved flags, so no network fetch happens on
			// this path.
			resultList.addAll(savepicPaths);
			mShowImageAda.setDate(resultList);
			compressPic();
			subjectList = (List<Subject>) savedInstanceState
					.getSerializable("subjectList");
			getSaveInfo();
		} else {
			volleySubjectClasses();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", umengCountType);
		map.put("sender", umengCountSender);
		MobclickAgent.onEvent(this, "newPub_page", map);
	}

	private void initView() {
		select_all_class = (TextView) findViewById(R.id.ho_select_all_class);
		all_class_layout = (RelativeLayout) findViewById(R.id.ho_all_class_layout);
		subjectListView = (HorizontalListView) findViewById(R.id.ho_select_subject_list);
		homework_content = (EditText) findViewById(R.id.ho_work_content);
		picGridView = (MGridView) findViewById(R.id.send_homework_pic);
		findViewById(R.id.ho_return_finish).setOnClickListener(this);
		findViewById(R.id.ho_send_inform).setOnClickListener(this);
		all_class_layout.setOnClickListener(this);
		// Four-column picture grid; the activity is its camera callback (takenPhone) as well as
		// its click and delete listener.
		mShowImageAda = new ShowImage.Builder()
				.setColumn(4)
				.setPictCamerable(this)
				.setClickListener(this)
				.setDeleteListener(this)
				.build(this,R.drawable.growth_addphoto_sma);
		picGridView.setAdapter(mShowImageAda);
		// Suffix joined to the subject name to form the homework title.
		mTitleName = getString(R.string.message_send_homework);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Runs only when a subject list was restored, so the adapter is never built on a null list
	 * here.
	 */
	private void getSaveInfo() {
		if (subjectList != null) {
			getSubjectofClasses();
			subjectAdapter = new SelectSubject(this, subjectList);
			subjectListView.setAdapter(subjectAdapter);
		}
	}

	/**
	 * Unlike getSubject, this keeps the saved class flags and collects only classes marked "true".
	 * If several subjects are selected, subjectName ends up as the last one, while classId
	 * collects classes from all of them. Example: subject A with classes 3 (true) and 4 (false)
	 * gives classId "3;".
	 */
	private void getSubjectofClasses() {
		classId = "";
		for (int i = 0; i < subjectList.size(); i++) {
			if (subjectList.get(i).isSelected()) {
				subjectName = subjectList.get(i).getSubjectName();
				title = subjectName + mTitleName;
				for (int j = 0; j < subjectList.get(i).getClassList().size(); j++) {
					if (subjectList.get(i).getClassList().get(j).getBool_satte()
							.equals("true")) {
						classId += subjectList.get(i).getClassList().get(j)
								.getGradeId() + ";";
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any click is handled.
		KeyBoardUtils.hideKeyboard(this);
		switch (v.getId()) {
		case R.id.ho_return_finish:// 返回按钮
			HiddenDelect();
			break;
		case R.id.ho_send_inform:// 发布
			// isFastClick filters repeated taps so that one press does not send twice.
			if (!Utils.isFastClick()) {
				send();
			}
			break;
		case R.id.ho_all_class_layout:// 选择班级
			// Does nothing until subjects have loaded. It takes the class list of the subject at
			// adapter position num, syncs its flags with the label, hands the list to the
			// application object, and opens the class picker only when the label already shows
			// classes.
			if (subjectAdapter != null) {
				if (subjectList.size() > 0) {
					int num = subjectAdapter.num;// 当前选中的科目
					classList = subjectList.get(num).getClassList();
					SelectionClass();// 选择班级
					app.setClassList(classList);
				}
				if (!select_all_class.getText().toString().trim().equals("")) {
					Intent intent = new Intent(SendHomeworkActivity.this,
							SelectClassActivity.class);
					intent.putExtra("type", "homework");
					startActivityForResult(intent, SELECT_CLASS);
					overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
			}
			break;

		default:
			break;
		}
	}

	public TextView getClassText() {
		if (select_all_class != null) {
			return select_all_class;
		} else {
			return null;
		}
	}

	// 查询选择科目
	public void getSubject() {
		classId = "";
		if (subjectList != null) {
			for (int i = 0; i < subjectList.size(); i++) {
				if (subjectList.get(i).isSelected()) {
					subjectName = subjectList.get(i).getSubjectName();
					title = subjectName + mTitleName;
					for (int j = 0; j < subjectList.get(i).getClassList().size(); j++) {
						subjectList.get(i).getClassList().get(j)
								.setBool_satte("true");
						classId += subjectList.get(i).getClassList().get(j)
								.getGradeId() + ";";
					}
				}
			}
		}
	}

	@Override
	protected boolean Verification() {
		content = homework_content.getText().toString().trim();
		if (!subjectName.equals("")) {// 是否选择科目
			if (!classId.equals("")) {// 是否选择班级
					if (!content.equals("") || resultList.size() > 0) {
						return true;
					} else {
						StaticClass.showToast2(this, getString(R.string.up_info_content));
					}
			} else {
				StaticClass.showToast2(this, getString(R.string.up_class_select));
			}
		} else {
			StaticClass.showToast2(this, getString(R.string.up_subject_select));
		}
		
		return false;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTRUE) {
				// New picks are appended to the current paths, and the grid and compression are
				// refreshed.
				resultList.addAll(data
						.getStringArrayListExtra("select_result"));
				mShowImageAda.setDate(resultList);
				compressPic();
			} else if (requestCode == SELECT_CLASS) {// 返回的班级id
				// The returned id string replaces classId completely, and the returned names are
				// shown without their last character.
				classId = "";
				String class_name = data.getExtras().getString("class_name");
				classId = data.getExtras().getString("select_classId");
				showClassName(class_name);
			}else if (requestCode ==DELECT_PICTURE){
				boolean isDelect = data.getBooleanExtra("isDelect",false);
				if (isDelect && null!=resultList){
					resultList.clear();
					ArrayList<String> urls = 	data.getStringArrayListExtra("urls");
					resultList.addAll(urls);
					if (mShowImageAda != null){
						mShowImageAda.setDate(resultList);
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, so leaving always goes through the discard check in
		// HiddenDelect.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			HiddenDelect();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Closes at once when there is no text and no picture; otherwise it asks for confirmation
	 * first.
	 */
	private void HiddenDelect() {
		if (homework_content.getText().toString().trim().equals("") && resultList.size()==0) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		} else {
			CancelDialog();
		}
	}

	private void CancelDialog() {
		View diaView = View.inflate(this, R.layout.notice_delect_dialog, null);
		// Kept in a field so that destroyDialog can dismiss it in onStop.
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(diaView);
		dialog.show();
		TextView text = (TextView) diaView.findViewById(R.id.dialog_text);
		text.setText(getResources().getString(R.string.cancel_send));
		diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
		diaView.findViewById(R.id.notice_delect_confirmation)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						finish();
						overridePendingTransition(R.anim.in_from_left,
								R.anim.out_to_right);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("pub.homework");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("pub.homework");
		UMengUtils.onActivityPause(this);
	}

	// 网络访问--获取班级和科目
	private void volleySubjectClasses() {
		String tokensp = ConstulTokenUserid.getToken(SendHomeworkActivity.this);// 获取token
		String userIdsp = ConstulTokenUserid
				.getUserId(SendHomeworkActivity.this);// 获取userid

		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "getSubjectClasses");
		// Uses RETRYTIMES_1 instead of RETRYTIMES; the reply returns tagged with HomeWorkClass.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "homework",
				params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1,
				HomeWorkClass);
	}

	// 发布作业网络请求
	protected void volleyHomework() {
		if (rmInstance != null) {
			String tokensp = ConstulTokenUserid
					.getToken(SendHomeworkActivity.this);// 获取token
			String userIdsp = ConstulTokenUserid
					.getUserId(SendHomeworkActivity.this);// 获取userid
			classId = StringOperation.cutOutLastSemicolon(classId);
			RequestMap params = new RequestMap();
			params.put("token", tokensp);
			params.put("userId", userIdsp);
			params.put("m", "addHomework");
			params.put("teacherId", teacherId);
			params.put("subjectName", subjectName);
			params.put("classIds", classId);
			// Holds the uploaded file ids in listOrder sequence, or "" when no picture was
			// uploaded.
			params.put("fileIds", fileId);
			params.put("title", title);
			params.put("content", content);
			mLoadControler = rmInstance.post(ConstulInfo.URL_API + "homework",
					params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
					ConstulInfo.RETRYTIMES, SendHomeWorkText);
		}
	}

	// 发送统计
	@Override
	protected void MockLick() {
		// Reports the number of attached pictures as the event value to both analytics services.
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", umengCountType);
		map.put("sender", umengCountSender);
		int duration = resultList.size();
		MobclickAgent.onEventValue(this, "newPub_send", map, duration);
		MixpanelUtil.MixpanelPub(this, umengCountType, String.valueOf(duration));
		MixpanelUtil.MixpanelHomeIncrement(this, 1, duration);
	}

	// 上传图片，超时后关闭页面
	@Override
	protected void volleyUploadFile() {
		// Arms a 90-second timeout before any upload starts; if the whole chain is not done by
		// then, the page shows a network toast and closes. onBackPressed, onDestroy and a refused
		// homework remove it.
		mHandler.postDelayed(runnable, 90000);
		// Only pictures with a non-empty compressed path in hashtable are posted, and order counts
		// only those, so listOrder runs 0, 1, 2 with no gaps. Example: with three pictures where
		// the middle one has no compressed path, two uploads go out with listOrder 0 and 1, and
		// uploadCount becomes 2.
		if (resultList != null && rmInstance != null && hashtable != null) {
			// Cleared while uploads run; it is set back to true once the homework is posted or
			// when homeWorkFail runs.
			mSendFlag = false;
			// Drops handles left over from an earlier attempt so that a later failure cancels only
			// this batch.
			uploadControlers.clear();
			int order = 0;
			for (String string : resultList) {
				RequestMap params = new RequestMapChild(this);
				String compressedPath = hashtable.get(string);
				if (!TextUtils.isEmpty(compressedPath)) {
					File file = new File(compressedPath);
					params.put("file", file);
					params.put("listOrder", String.valueOf(order));
					params.put("m", "uploadHomeworkFile");
					mLoadControler = rmInstance.post(ConstulInfo.URL_API + "homework",
							params, requestListener, false, ConstulInfo.TIMEOUTCOUNT,
							ConstulInfo.RETRYTIMES, uplodeFile);
					uploadControlers.add(mLoadControler);
					order++;
				}
			}
			uploadCount = order;
		}
	}

	// 网络请求回调
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String response, Map<String, String> headers,
							  String url, int actionId) {
			Log.i("http result", response);
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(response);
			// A reply that is not JSON counts as a failure whatever request it answers.
			if (isJson) {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				if (actionId == HomeWorkClass) {
					if (response != null) {
						subjectList = JsonPull.pullSubjectClass(response);
						 getClassesSuccess();
					} else {
						homeWorkFail();
					}
				} else if (actionId == SendHomeWorkText) {
					if (response != null) {
						info = gson.fromJson(reader,
								ReleaseGetIntegral.class);
						sendHomeWorkSuccess();
					} else {
						homeWorkFail();
					}
				} else if (actionId == uplodeFile) {
					// Counts every upload response, failed or not. The homework request is sent
					// only once this count equals the number of pictures posted for upload; any
					// failure resets it through homeWorkFail.
					index++;
					loadFile = gson.fromJson(reader,
							UpLoadFile.class);
					// Success is the string "true" in the reply; any other value, or an empty
					// parse, fails the whole batch.
					if (loadFile != null && "true".equals(loadFile.getSuccess())) {
						if (listFile != null) {
							listFile.add(loadFile);
							if (resultList != null) {
								// Replies can arrive in any order, so sort puts the files back
								// into listOrder before fileId is built. index is reset so that a
								// later attempt starts counting from zero.
								if (index == uploadCount) {
									sort();
									index = 0;
									volleyHomework();
									mSendFlag = true;
								}
							}
						}
					} else {
						homeWorkFail();
					}
				}
			} else {
				homeWorkFail();
			}
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			homeWorkFail();
		}
	};

	/**
	 * With exactly one subject, it is selected automatically and all its classes are chosen. With
	 * none, a toast is shown and the page closes after 3 seconds. The adapter is set in both
	 * cases.
	 */
	private void getClassesSuccess() {
		if (subjectList != null) {
			if (subjectList.size() > 0) {
				if (subjectList.size() == 1) {
					subjectList.get(0).setSelected(true);
					getSubject();
				}
			} else {
				String notSendHome = getString(R.string.grow_sendhome_nosub);
				StaticClass.showToast2(this, notSendHome);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						SendHomeworkActivity.this.finish();
					}
				}, 3000);
			}
			subjectAdapter = new SelectSubject(this, subjectList);
			subjectListView.setAdapter(subjectAdapter);
		}
	}

	/**
	 * Records the done event with result "true" or "false". On success it opens the teacher notice
	 * screen with type sendHome and closes this page, and the points toast is shown after finish.
	 * On refusal it cancels the upload timeout and shows the server message, so the page stays
	 * open.
	 */
	private void sendHomeWorkSuccess() {
		ShowDialog.dismissDialog();
		if (info != null) {
			String success;
			if (info.isSuccess()) {
				success = "true";
			} else {
				success = "false";
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("type", umengCountType);
			map.put("sender", umengCountSender);
			map.put("result", success);
			MobclickAgent.onEvent(this, "newPub_done", map);
			if (info.isSuccess()) {
				fileId = "";
				Intent intent = new Intent(this,
						HomeWorkNoticeTeacherActivity.class);
				intent.putExtra("type", "sendHome");
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				if (info.isIntegralReward()) {
					StaticClass.ShowIntegralToast(this,
							info.getAction(), "+" + info.getIntegral(), 3000);
				}
			} else {
				fileId = "";
				mHandler.removeCallbacks(runnable);
				StaticClass.showToast2(this, info.getMsg());
			}
		} else {
			homeWorkFail();
		}
	}

	/**
	 * Cancels every upload in this batch and resets the counters and fileId, so the next send
	 * starts again from the first picture.
	 */
	private void homeWorkFail() {
		ShowDialog.dismissDialog();
		for (LoadControler controler : uploadControlers) {
			controler.cancel();
		}
		uploadControlers.clear();
		index = 0;
		fileId = "";
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
		mSendFlag = true;
	}

	// 回退键
	public void onBackPressed() {
		super.onBackPressed();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
		mHandler.removeCallbacks(runnable);
	}

	/**
	 * Appends to fileId rather than replacing it, so fileId must already be "" (every result and
	 * failure path resets it). Example: files with listOrder 1 "b" and 0 "a" give "a;b;".
	 */
	private void sort() {
		Collections.sort(listFile, new Comparator<UpLoadFile>() {
			@Override
			public int compare(UpLoadFile lu, UpLoadFile ru) {
				int ret = lu.getListOrder().compareTo(ru.getListOrder());
				return ret;
			}
		});
		for (UpLoadFile file : listFile) {
			fileId += file.getFileId() + ";";
		}
	}

	protected void onSaveInstanceState(Bundle outState) {// 系統會自動保存一些Activity的狀態和參數，當半途而廢的狀況的時候會從你的有重載onSaveInstanceState數據開始恢復。
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("listPath", resultList);
		// The cast needs the runtime list to be Serializable, or saving the state throws.
		outState.putSerializable("subjectList", (Serializable) subjectList);
	}

	// 选择班级
	private void SelectionClass() {
		String classes = select_all_class.getText().toString().trim();// 已经选择过的班级
		if (!classes.equals("")) {
			String[] SelectionClasses = classes.split(",");
			for (int i = 0; i < classList.size(); i++) {
				classList.get(i).setBool_satte("false");
				for (int j = 0; j < SelectionClasses.length; j++) {
					if (classList.get(i).getClassName()
							.equals(SelectionClasses[j])) {
						classList.get(i).setBool_satte("true");
					}
				}
			}
		}
	}

	// 显示班级名称
	private void showClassName(String className) {
		// Drops the final character of the returned names, e.g. "Class1,Class2," becomes
		// "Class1,Class2"; an empty string leaves the label unchanged.
		if (className.length() > 0 && !className.equals("")) {
			String newClassName = className.substring(0, className.length() - 1);
			select_all_class.setText(newClassName);
		}
	}

	/**
	 * Bound to the main looper, so the timeout runnable runs on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * 上传超时提示并关闭页面
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			StaticClass.showToast2(
					getApplicationContext(),
					getResources().getString(
							R.string.accou_file_down_net));
			finish();
		}
	};

	@Override
	public void takenPhone() {
		KeyBoardUtils.hideKeyboard(this);
		if (!FileUtils.isMounted()) {
			ToastUtil.showToast(this, getString(R.string.Insufficient_storage_space));
			sendCustomStatstic("", "", 0,getString(R.string.Insufficient_storage_space), "");
			return;
		}
		if (resultList.size() < 9) {
			Intent intent = new Intent(this,MultiImageSelectorActivity.class);
			intent.putExtra("select_count_mode", 1);
			intent.putExtra("max_select_count",9- resultList.size());
			intent.putStringArrayListExtra("default_list",resultList);
			this.startActivityForResult(intent, SELECT_PICTRUE);
			this.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
		} else {
			StaticClass.showToast2(this,getString(R.string.up_picture_max_nine));
		}
	}

	@Override
	protected void onStop() {
		// Dismisses the confirm dialog and the progress dialog; an exception from dismissing is
		// only logged.
		super.onStop();
		try {
			destroyDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		// Releases the lists and views, and removes the pending timeout so that it cannot call
		// finish on a destroyed page.
		super.onDestroy();
		destrBean();
		if (mHandler != null) {
			mHandler.removeCallbacks(runnable);
		}
	}

	private void destroyDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		ShowDialog.dismissDialog();
	}

	private void destrBean() {
		if (subjectList != null) {
			subjectList.clear();
			subjectList = null;
		}
		subjectAdapter = null;
		mShowImageAda = null;
		info = null;
		loadFile = null;
		dialog = null;
		if (resultList != null) {
			resultList.clear();
			resultList = null;
		}
		if (classList != null) {
			classList.clear();
			classList = null;
		}
		if (listFile != null) {
			listFile.clear();
			listFile = null;
		}
		if (imm != null) {
			imm = null;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = ev.getRawX();// 当手指按下的时候
				startY = ev.getRawY();
				s1 = 0;
				s2 = 0;
				break;
			case MotionEvent.ACTION_UP:
				Log.i("event", "startX  " + startX + "  startY " + startY
						+ "  s1  " + s1 + "  s2 " + s2);
				// s1 and s2 add up movement across the move events of one gesture and are reset at
				// touch down. A drag of more than 30 px sideways or 50 px
				// vertically counts as a swipe, not a tap.
				if (Math.abs(s1) > 30.0f || Math.abs(s2) > 50.0f) {// 移动距离较大说明不是点击
					// hideSoftInputFromWindow returns true only when the keyboard was showing, and
					// only then are the sums reset. Example: moves of 10 px and 25 px to the right
					// give s1 = 35, above 30, so the keyboard is hidden on release.
					if (imm.hideSoftInputFromWindow(
							homework_content.getWindowToken(), 0)) {
						KeyBoardUtils.hideKeyboard(this);
						s1 = 0;
						s2 = 0;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:// 当手指移动的时候
				float newX = ev.getRawX();
				float newY = ev.getRawY();
				float dx = newX - startX;
				float dy = newY - startY;
				s1 += dx;
				s2 += dy;
				startX = ev.getRawX();
				startY = ev.getRawY();
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

}
