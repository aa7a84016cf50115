/*
 * Lets a teacher write a notice with a title, text, up to nine images and a set of classes, then
 * posts it. On first start it loads the teacher's classes and preselects all of them. On send,
 * each image is uploaded as its own request, and when every upload answer has arrived the returned
 * file ids are ordered, joined and posted with the notice. One RequestListener handles all three
 * request kinds, telling them apart by action id, while index, uploadCount, fileId, mSendFlag and
 * a 90-second timeout carry the upload-then-post sequence. Any failure cancels pending uploads and
 * resets that state so the user can send again.
 */
package com.belneren.mexueteacher.activity.message;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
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
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.SendTaskActivity;
import com.belneren.mexueteacher.activity.growup.MultiImageSelectorActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.message.ShowImage;
import com.belneren.mexueteacher.model.ReleaseGetIntegral;
import com.belneren.mexueteacher.model.UpLoadFile;
import com.belneren.mexueteacher.model.messsage.SelectClassModer;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.KeyBoardUtils;
import com.belneren.mexueteacher.util.MixpanelUtil;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.utils.FileUtils;
import com.belneren.sdk.utils.StringOperation;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布通知页面
 */
@Deprecated
public class CircularizeActivity extends SendTaskActivity implements View.OnClickListener, ShowImage.PictCamerable {

	/**
	 * Request codes for the class chooser and the image picker; onActivityResult also handles the
	 * literal code 1002, whose result replaces the whole image list.
	 */
	private final int SELECT_CLASS = 1000;
	private final int SELECT_PICTRUE = 1001;

	private TextView select_one_class;
	private RelativeLayout all_class_layout;
	private EditText edt_content;
	private EditText edt_title;
	private MGridView picGridView;
	private Dialog dialog;
	private ShowImage mShowImageAda;
	private List<String> picPaths;
	/**
	 * Class ids each followed by a semicolon, e.g. "3;7;". Empty means no class is chosen, and
	 * Verification then refuses to send.
	 */
	private String select_classId = "";
	private String noti_title = "";
	private String noti_content = "";
	/**
	 * Joined uploaded file ids built by sort(), e.g. "41;42;". It is emptied again after every
	 * send result and on failure.
	 */
	private String fileId = "";

	private RequestManager rmInstance;
	/**
	 * Ordinals used as action ids, so the shared requestListener can tell the class list, notice
	 * post and file upload responses apart.
	 */
	private static final int Circularize = ConstulInfo.ActionNet.Circularize.ordinal();
	private static final int CircularizeText = ConstulInfo.ActionNet.CircularizeText.ordinal();
	private static final int uplodeFile = ConstulInfo.ActionNet.uplodeFile.ordinal();
	private ReleaseGetIntegral info;
	private UpLoadFile loadFile;
	private List<SelectClassModer> classList;
	private InputMethodManager imm;
	private float startX;
	private float startY;
	/**
	 * Running horizontal (s1) and vertical (s2) drag totals of the current gesture, used by
	 * dispatchTouchEvent.
	 */
	private float s1;
	private float s2;
	private TsApplication app;
	/**
	 * index counts parsed upload responses and uploadCount counts uploads started. When they
	 * become equal, the notice itself is posted.
	 */
	private int index = 0;
	private int uploadCount = 0;
	/**
	 * Every upload started by one send is kept here so circularizeFail can cancel those still in
	 * flight.
	 */
	private List<LoadControler> uploadControlers = new ArrayList<LoadControler>();
	private LoadControler mLoadControler = null;
	private final String umengCountType = "通知";
	private final String umengCountSender = "老师";
	/**
	 * Main-looper handler that runs the timeout below. The timeout is removed in circularizeFail,
	 * in the failed branch of sendNotionSuccess and in onDestroy.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	// 上传超时后提示并关闭页面
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			StaticClass.showToast2(getApplicationContext(), getResources().getString(R.string.accou_file_down_net));
			finish();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circularize);
		app = (TsApplication) getApplication();
		rmInstance = RequestManager.getInstance();
		initView();
		// On recreation the images and class list come from the saved state instead of the
		// network. The restored paths go through compressPic again, and getSaveInfo rebuilds
		// select_classId from the saved flags.
		if (savedInstanceState != null) {
			ArrayList<String> savepicPaths = savedInstanceState.getStringArrayList("listPath");
			resultList.addAll(savepicPaths);
			mShowImageAda.setDate(resultList);
			compressPic();
			classList = (List<SelectClassModer>) savedInstanceState.getSerializable("classList");
			getSaveInfo();
		} else {
			volleyGrade();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", umengCountType);
		map.put("sender", umengCountSender);
		MobclickAgent.onEvent(this, "newPub_page", map);
	}

	/**
	 * Removes every equal entry, not just the first; e.g. [a, b, a] with a leaves [b].
	 */
	private void removeAll(List<String> src,  String dest){
		while(src.contains(dest)){
			src.remove(dest);
		}
	}
	
	@SuppressLint("ResourceAsColor") private void initView() {
		select_one_class = (TextView) findViewById(R.id.select_one_class);
		all_class_layout = (RelativeLayout) findViewById(R.id.all_class_layout);
		edt_title = (EditText) findViewById(R.id.send_inform_title);
		edt_content = (EditText) findViewById(R.id.send_inform_content);
		picGridView = (MGridView) findViewById(R.id.send_inform_pic);
		findViewById(R.id.return_finish).setOnClickListener(this);
		findViewById(R.id.send_inform).setOnClickListener(this);
		all_class_layout.setOnClickListener(this);
		mShowImageAda = new ShowImage.Builder().setColumn(4).setPictCamerable(this).setClickListener(this)
				.setDeleteListener(this).build(this, R.drawable.growth_addphoto_sma);
		picGridView.setAdapter(mShowImageAda);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	/**
	 * Rebuilds ids and the label from classes flagged "true", e.g. A(3) and C(9) give "3;9;" and
	 * "A,C". The ids are appended to select_classId, which is still empty on this restore path.
	 */
	private void getSaveInfo() {
		if (classList != null) {
			String className = "";
			for (int i = 0; i < classList.size(); i++) {
				if (classList.get(i).getBool_satte().endsWith("true")) {
					select_classId += classList.get(i).getId() + ";";
					className += classList.get(i).getClassName() + ",";
				}
			}
			showClassName(className);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_CLASS) {
				// The chooser's result replaces the ids rather than adding to them.
				select_classId = "";
				String class_name = intent.getExtras().getString("class_name");
				showClassName(class_name);
				select_classId = intent.getExtras().getString("select_classId");
			} else if (requestCode == SELECT_PICTRUE) {
				// Picked paths are appended, since the picker was only allowed to add up to the
				// remaining count.
				resultList.addAll(intent.getStringArrayListExtra("select_result"));
				mShowImageAda.setDate(resultList);
				compressPic(); // 开始压缩
			}else if(requestCode == 1002){
				boolean isDelect = intent.getBooleanExtra("isDelect", false);
				if(isDelect){
					if(resultList !=null){
						resultList.clear();
						ArrayList<String> urls = intent.getStringArrayListExtra("urls");
						resultList.addAll(urls);
						if(mShowImageAda !=null){
							mShowImageAda.setDate(resultList);
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		KeyBoardUtils.hideKeyboard(this);
		switch (v.getId()) {
		case R.id.return_finish: // 返回
			HiddenDelect();
			break;
		case R.id.send_inform: // 发通知
			if (!Utils.isFastClick()) {
				send();
			}
			break;
		case R.id.all_class_layout: // 选择班级
		// Flags are synced with the shown label before a copy of the list is handed to the
		// application object. The chooser opens only once a label exists, that is after classes
		// have loaded.
		selectClass();
			if (classList != null) {
				app.setClassList(new ArrayList<SelectClassModer>(classList));
			}
			if (!select_one_class.getText().toString().trim().equals("")) {
				Intent intent = new Intent(CircularizeActivity.this, SelectClassActivity.class);
				intent.putExtra("type", "notice");
				startActivityForResult(intent, SELECT_CLASS);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		}
	}

	@Override
	protected boolean Verification() {
		noti_title = edt_title.getText().toString().trim();
		noti_content = edt_content.getText().toString().trim();
		if (!select_classId.equals("")) {
			if (!noti_title.equals("")) {
				if (noti_title.length() <= 12) {
					if (resultList.size() <= 0 && noti_content.equals("")) {
						StaticClass.showToast2(this, getString(R.string.up_content_not_null));
						return false;
					} else {
						return true;
					}
				} else {
					StaticClass.showToast2(this, getString(R.string.up_notic_title_maxleng));
				}
			} else {
				StaticClass.showToast2(this, getString(R.string.up_notic_title_not_null));
				return false;
			}
		} else {
			StaticClass.showToast2(this, getString(R.string.up_class_select));
			return false;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, so leaving goes through the same draft check as the return
		// button.
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			HiddenDelect();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * Leaves at once only when there are no images and both fields are blank after trimming;
	 * otherwise it asks for confirmation first.
	 */
	private void HiddenDelect() {
		String content = edt_content.getText().toString().trim();
		String title = edt_title.getText().toString().trim();
		if (resultList.size() == 0 && content.equals("") && title.equals("")) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		} else {
			CancelDialog();
		}
	}

	private void CancelDialog() {
		View diaView = View.inflate(CircularizeActivity.this, R.layout.notice_delect_dialog, null);
		dialog = new Dialog(CircularizeActivity.this, R.style.dialog);
		dialog.setContentView(diaView);
		dialog.show();
		TextView text = (TextView) diaView.findViewById(R.id.dialog_text);
		text.setText(getResources().getString(R.string.cancel_send));
		diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		diaView.findViewById(R.id.notice_delect_confirmation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
	}

	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("pub.notice");
		UMengUtils.onActivityResume(this);
	}

	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("pub.notice");
		UMengUtils.onActivityPause(this);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		@Override
		public void onSuccess(String json, Map<String, String> header, String Url,int actionid) {
			Log.v("http result", json);
			JsonValidator jsonVal = new JsonValidator();
			// Responses that are not valid JSON count as a network failure for every request kind.
			boolean isJson = jsonVal.validate(json);
			if (isJson) {
				Gson gson = new Gson();
				JsonReader reader=new JsonReader(new StringReader(json));
				if (actionid == Circularize) {
					if (json != null) {
						try {
							// The class list is parsed, then every class is selected and its flag
							// set from the new label.
							classList = gson.fromJson(json, new TypeToken<List<SelectClassModer>>() {
							}.getType());
							circularizeSuccess();
							selectClass();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						circularizeFail();
					}
				} else if (actionid == CircularizeText) {
					if (json != null) {
						try {
							info = gson.fromJson(reader, ReleaseGetIntegral.class);
							sendNotionSuccess();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						circularizeFail();
					}
				} else if (actionid == uplodeFile) { // 上传文件
					try {
						// index grows only when parsing succeeds, so an unparsable upload answer
						// never counts toward uploadCount.
						loadFile = gson.fromJson(reader, UpLoadFile.class);
						index++;
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Each successful upload is kept. When the last expected answer arrives, e.g.
					// the third of uploadCount 3, the file ids are sorted and joined, the counter
					// is reset and the notice is posted.
					if (loadFile != null && "true".equals(loadFile.getSuccess())) {
						if (listFile != null) {
							listFile.add(loadFile);
							if(resultList !=null){
								if(index==uploadCount){
									sort();
									index=0;
									volleyNotiction();
									mSendFlag = true;
								}
							}
						}
					} else {
						// A single failed upload aborts the whole send through circularizeFail.
						circularizeFail();
					}
				}
			} else {
				circularizeFail();
			}
		}

		@Override
		public void onError(String error,String Url,int actionid) {
			circularizeFail();
		}

		@Override
		public void onRequest() { 
			
		}
	};

	/**
	 * Asks the homework endpoint for this teacher's classes (m=getMyClasses), using the smaller
	 * retry setting. The answer comes back under action id Circularize.
	 */
	private void volleyGrade() {
		String tokensp = ConstulTokenUserid.getToken(this);
		String userIdsp = ConstulTokenUserid.getUserId(this);
		RequestMap requestMap = new RequestMap();
		requestMap.put("token", tokensp);
		requestMap.put("userId", userIdsp);
		requestMap.put("m", "getMyClasses");
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "homework", requestMap, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES_1, Circularize);

	}

	private void volleyNotiction() {
		if (rmInstance == null) {
			return;
		}
		String tokensp = ConstulTokenUserid.getToken(this);
		String userIdsp = ConstulTokenUserid.getUserId(this);
		// select_classId is overwritten with the trimmed result, so a retry after failure starts
		// from the already trimmed string.
		select_classId = StringOperation.cutOutLastSemicolon(select_classId);
		RequestMap requestMap = new RequestMap();
		requestMap.put("token", tokensp);
		requestMap.put("userId", userIdsp);
		requestMap.put("m", "addInform");
		requestMap.put("title", noti_title);
		requestMap.put("informType", "3");
		requestMap.put("content", noti_content);
		// Stays empty when no image was attached, because only sort() fills it.
		requestMap.put("fileIds", fileId);
		requestMap.put("classIds", select_classId);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "inform", requestMap, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, CircularizeText);
	}
	@Override
	protected void volleyUploadFile() {
		if (resultList == null || rmInstance == null ||hashtable==null) {
			return;
		}
		//上传文件超时
		mHandler.postDelayed(runnable, 90000);
		//提交不能多次提交
		mSendFlag = false;
		uploadControlers.clear();
		int i = 0;
		for (String string : resultList) {
			RequestMap requestMap = new RequestMapChild(this);
			String compressedPath = hashtable.get(string);
			if(TextUtils.isEmpty(compressedPath)){
				continue;
			}
			File file = new File(compressedPath);
			requestMap.put("file", file);
			requestMap.put("listOrder", i+"");
			requestMap.put("m", "uploadInformFile");
			mLoadControler = rmInstance.post(ConstulInfo.URL_API + "inform", requestMap, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, uplodeFile);
			uploadControlers.add(mLoadControler);
			i++;
		}
		uploadCount = i;
	}

	/**
	 * Selects every class. E.g. classes A (id 3) and B (id 7) give the label "A,B" and ids "3;7;",
	 * appended to whatever select_classId already holds.
	 */
	private void circularizeSuccess() {
		if (classList != null) {
			String class_name = "";
			for (int i = 0; i < classList.size(); i++) {
				class_name += classList.get(i).getClassName() + ",";
				select_classId += classList.get(i).getId() + ";";
			}
			showClassName(class_name);
		}
	}

	/**
	 * Reports the outcome to analytics first. On success it opens the notice history, finishes and
	 * may show an integral reward toast. On a server refusal it stops the timeout and shows the
	 * server's message, leaving the page open for a retry.
	 */
	private void sendNotionSuccess() {
		ShowDialog.dismissDialog();
		if (info != null) {
			String success;
			if(info.isSuccess()){
				 success = "true";
			}else{
				 success = "false";
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("type", umengCountType);
			map.put("sender", umengCountSender);
			map.put("result", success);
			MobclickAgent.onEvent(this, "newPub_done", map);
			if (info.isSuccess()) {
				fileId = "";
				Intent intent = new Intent(this, HistoryNoticeActivity.class);
				intent.putExtra("type", "sendInfo");
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				finish();
				if(info.isIntegralReward()){
					StaticClass.ShowIntegralToast(this,info.getAction(),"+"+info.getIntegral(),3000);
				}
			} else {
				fileId = "";
				mHandler.removeCallbacks(runnable);
				StaticClass.showToast2(this, info.getMsg());
			}
		} else {
			circularizeFail();
		}
	}

	/**
	 * This resets everything a send builds up (the uploads still in flight, the joined file ids, the
	 * response counter, the send lock and the pending timeout), so the user can retry from a clean
	 * state.
	 */
	private void circularizeFail() {
		ShowDialog.dismissDialog();
		for (LoadControler controler : uploadControlers) {
			controler.cancel();
		}
		uploadControlers.clear();
		fileId = "";
		index=0;
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
		mSendFlag = true;
		mHandler.removeCallbacks(runnable);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(mLoadControler !=null){
			mLoadControler.cancel();
		}
	}
	private void sort(){
		// Upload answers can arrive in any order, so they are ordered by listOrder via compareTo
		// before their ids are joined.
		Collections.sort(listFile, new Comparator<UpLoadFile>() {
			@Override
			public int compare(UpLoadFile lhs, UpLoadFile rhs) {
				int i = lhs.getListOrder().compareTo(rhs.getListOrder());
				return i;
			}
		});
		// Each id is appended with a trailing semicolon, e.g. 41 and 42 give "41;42;".
		for (UpLoadFile file:listFile) {
			fileId+=file.getFileId()+";";
		}
	}
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only image paths and the class list survive recreation; title and body are left to the
		// views themselves.
		outState.putStringArrayList("listPath", resultList);
		outState.putSerializable("classList", (Serializable) classList);
	}
	/**
	 * Sets each class flag from the label: "A,B" marks A and B "true" and C "false". It does
	 * nothing while the label is empty or the list is missing.
	 */
	private void selectClass() {
		String classes = select_one_class.getText().toString().trim();
		if (TextUtils.isEmpty(classes)) return;
		List<String> select = Arrays.asList(classes.split(","));
		if (classList != null) {
			for (SelectClassModer item : classList) {
				item.setBool_satte(select.contains(item.getClassName())?"true":"false");
			}
		}
	}
	/**
	 * Drops the trailing separator, e.g. "A,B," becomes "A,B". An empty string leaves the label
	 * unchanged.
	 */
	private void showClassName(String className) {
		if (className.length() > 0 && !className.equals("")) {
			String newClassName = className.substring(0, className.length() - 1);
			select_one_class.setText(newClassName);
		}
	}

	@Override
	public void takenPhone() {
		KeyBoardUtils.hideKeyboard(this);
		if (!FileUtils.isMounted()) {
			ToastUtil.showToast(CircularizeActivity.this, getString(R.string.Insufficient_storage_space));
			sendCustomStatstic("", "", 0, getString(R.string.Insufficient_storage_space), "");
		} else {
			if (resultList.size() < 9) {
				Intent intent = new Intent(CircularizeActivity.this, MultiImageSelectorActivity.class);
				intent.putExtra("select_count_mode", 1);
				// 最大图片选择数量
				intent.putExtra("max_select_count", 9 - resultList.size());
				intent.putStringArrayListExtra("default_list", resultList);
				startActivityForResult(intent, SELECT_PICTRUE);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			} else {
				StaticClass.showToast2(this, getString(R.string.up_picture_max_nine));
			}
		}

	}

	@Override
	protected void onDestroy() {
		// The timeout is removed here so it cannot show a toast or call finish on a destroyed
		// page.
		super.onDestroy();
		destroyBean();
		destroyDialog();
		if(mHandler !=null){
			mHandler.removeCallbacks(runnable);
		}
	}

	/**
	 * Drops references and empties the lists. classList is cleared but kept, while resultList and
	 * listFile are set to null.
	 */
	private void destroyBean() {
		dialog = null;
		mShowImageAda = null;
		info = null;
		loadFile = null;
		if (picPaths != null) {
			picPaths.clear();
			picPaths = null;
		}
		if (resultList != null) {
			resultList.clear();
			resultList = null;
		}
		if (classList != null) {
			classList.clear();
		}
		if(listFile !=null){
			listFile.clear();
			listFile = null;
		}
		if(imm !=null){
			imm = null;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Deltas use raw screen coordinates, and the start point moves on each MOVE, so s1 and s2
		// add up the whole path of the gesture.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = ev.getRawX();
			startY = ev.getRawY();
			s1 = 0;
			s2 = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getRawX();
			float y = ev.getRawY();
			float distanceX = x - startX;
			float distanceY = y - startY;
			s1 += distanceX;
			s2 += distanceY;
			startX = ev.getRawX();
			startY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			Log.i("event", "startX  " + startX + "  startY " + startY + "  s1  " + s1 + "  s2 " + s2);
			// A drag of more than 30 px horizontally or 50 px vertically hides the keyboard. The
			// totals add up over one gesture and are reset at touch down.
			if (Math.abs(s1) > 30 || Math.abs(s2) > 50) {
				// hideKeyboard and the reset run only when the input manager reports that it
				// actually hid the keyboard.
				if (imm.hideSoftInputFromWindow(edt_content.getWindowToken(), 0)) {
					KeyBoardUtils.hideKeyboard(this);
					s1 = 0;
					s2 = 0;
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void MockLick() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", umengCountType);
		map.put("sender", umengCountSender);
		int duration=resultList.size();
		MobclickAgent.onEventValue(this, "newPub_send", map, duration);
		MixpanelUtil.MixpanelPub(this, umengCountType, duration+"");
	}
	@Override
	protected void volleyHomework() {
		volleyNotiction();
	}
	//销毁dialog
	private void destroyDialog() {
		if(dialog !=null&&dialog.isShowing()){
			dialog.dismiss();
		}
		ShowDialog.dismissDialog();
	}
}
