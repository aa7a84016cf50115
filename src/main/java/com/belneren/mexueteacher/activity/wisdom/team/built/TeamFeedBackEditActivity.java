/*
 * Screen for writing a team feedback entry. The form takes a theme, an activity object name
 * fetched from the server by class id, a date, a record text and a reflection text, alongside the
 * picture, label, text and scope elements driven by the publisher base class. onCreate binds the
 * views, reads classId from the launching Intent and posts a lookup whose success handler fills
 * the object field. The feedback button checks the fields in order, then volleyUploadFile copies
 * them into the manager's GrowthData and hands it to a send manager, whose listener closes the
 * screen on success or runs the failure handling. A main-looper Handler carries a 90-second
 * timeout runnable that is cancelled when a send outcome arrives and in onDestroy.
 */
package com.belneren.mexueteacher.activity.wisdom.team.built;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.PreviewPicture;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.ReleaseGetIntegral;
import com.belneren.mexueteacher.model.sendData.GrowthData;
import com.belneren.mexueteacher.publisher.PublisherLanuchUtils;
import com.belneren.mexueteacher.publisher.PublisherUtils;
import com.belneren.mexueteacher.publisher.activity.BasePublisherActivity;
import com.belneren.mexueteacher.publisher.element.PublisherElement;
import com.belneren.mexueteacher.publisher.elementView.EditTextElementView;
import com.belneren.mexueteacher.publisher.elementView.LabelElementView;
import com.belneren.mexueteacher.publisher.elementView.PicElementView;
import com.belneren.mexueteacher.publisher.elementView.PublishScopeElementView;
import com.belneren.mexueteacher.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexueteacher.sendQueue.sendmanager.SendManagerConfig;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.JsonParse;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.KeyBoardUtils;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.utils.EditTextUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.view.NormalRemindDialog;

import java.io.StringReader;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

public class TeamFeedBackEditActivity extends BasePublisherActivity {

	public static final int TEAMFEEDBACK = 1;
	
	private LabelElementView mLabelElementView;

	private PicElementView mPicElementView;
	private EditTextElementView editTextElementView;
	private PublishScopeElementView mPublishScopeElementView;
	public static final String FEEDBACKID = "feed_back_id";

	private String classId;
	/**
	 * Request code for the object-name lookup; onSuccess only applies a response tagged with it.
	 */
	private static final int OBJECT = 2;
	private MySendManagerListener mySendManagerListener = null;

	/**
	 * Bound to the main looper so the timeout runnable runs on the UI thread, where it can show a
	 * toast and finish the activity.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * The timeout action shows a network error and closes the screen. sendTask posts it with a
	 * 90-second delay, and it is removed on failure, on the text-send success and in onDestroy, so
	 * it fires only if none of those happens first.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			ToastUtil.showToast(TeamFeedBackEditActivity.this,
					getResources().getString(R.string.net_exception));
			finish();
		}
	};
	
	/**
	 * The extra key must match the one onCreate reads back; otherwise classId is null there.
	 */
	public static Intent getIntent(Context context,String classId){
		Intent intent = new Intent(context, TeamFeedBackEditActivity.class);
		intent.putExtra("classId", classId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back_edit);
		// initView must run before any view field or element is used, because it looks them all up
		// and binds them to the manager's elements.
		initView();
		classId=getIntent().getStringExtra("classId");
		updateFromRestore(savedInstanceState);
		
		PublisherUtils.mobStatistics(false, getResources().getString(R.string.growth),
				getResources().getString(R.string.parent), "newPub_page", this);
		// Passes the launching Intent to the manager under 36866, the same key initView uses for
		// the picture element.
		mPublisherManager.update(36866,
				getIntent());
		// The object name arrives asynchronously in requestListener.onSuccess.
		loadObject(classId);
	}

	/**
	 * The value passed as lochusId is sent under the classId key, and tagging the call with OBJECT
	 * lets the listener recognise the response.
	 */
	protected void loadObject(String lochusId){
		RequestMap params = new RequestMapChild(TeamFeedBackEditActivity.this);
		params.put("m", "getLochusNameByClassId");
		params.put("classId",lochusId);
		RequestManager.getInstance().post(ConstulInfo.URL_API+"yp",
		                params, requestListener, false,
		                ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, OBJECT);
	}
	
	protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		// One Gson instance is reused for every response this listener handles.
		Gson gson = new Gson();
		
	    public void onSuccess(String response, Map<String, String> headers, String url,
	                    int requestCode) {
	    	// The progress dialog is dismissed before any parsing, so it closes even when the body
	    	// is null or not JSON.
	    	ShowDialog.dismissDialog();
			if (response != null) {
			    try {
			        JsonValidator jsonValidator = new JsonValidator();
			        // Bodies that fail JSON validation are ignored without any message.
			        boolean isJson = jsonValidator.validate(response);
			        if (isJson) {
			            JsonReader reader = new JsonReader(new StringReader(response));
			            TeamFeedBackResponse feedBackResponse = gson.fromJson(reader, TeamFeedBackResponse.class);
			            // The object field is set only when the response parsed, carries OBJECT,
			            // reports success and has a result. Otherwise the field keeps its text,
			            // and submit refuses while it is empty.
			            if (feedBackResponse != null && requestCode == OBJECT && feedBackResponse.isSuccess() && feedBackResponse.getResult() != null) {
			            	objectView.setText(feedBackResponse.getResult().getLochusName());
			            }
			        }
			    } catch (JsonIOException e) {
			        e.printStackTrace();
			    }
			}
	    }

	    public void onRequest() {

	    }

	    // Any request error closes the dialog and shows a network-error toast, leaving objectView
	    // unchanged.
	    public void onError(String errorMsg, String url, int requestCode) {
	    	ShowDialog.dismissDialog(TeamFeedBackEditActivity.this);
	    	StaticClass.showToast2(TeamFeedBackEditActivity.this, "网络连接异常，请稍后重试");
	    }

	};
	
	/**
	 * 事件监听
	 * 
	 * @param eventId
	 * @param bundle
	 */
	@Override
	protected void onElementViewEvent(int eventId, Bundle bundle) {
		KeyBoardUtils.hideKeyboard(this);
		switch (eventId) {
		// Event 16389 opens the photo album, passing the bundle and 9; event 36866 opens a picture
		// preview.
		case 16389:
			PublisherLanuchUtils.lanuchPhotoAlbum(bundle, this,
					9);
			break;
		case 36866:
			responseForPreview(bundle);
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		KeyBoardUtils.hideKeyboard(this);
		// The base class handles its own clicks first, and then the ids below are handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_btn:
			// Back asks for confirmation instead of closing, as onKeyDown does for the hardware
			// key.
			showRemindDialog(this);
			break;
		// Each container opens a date picker that writes into its own text view.
		case R.id.start_time_container:
			showDialogDate(startTimeView);
			break;
		case R.id.end_time_container:
			showDialogDate(endTimeView);
			break;
		case R.id.feedback_btn:
			EditTextUtils.hideSoftInput(this, recordEdit);
			// Fields are checked in order and only the first empty one is reported; trim makes
			// whitespace-only text count as empty. For example, with a theme but no object name,
			// the toast asks for the activity object and nothing is sent.
			if (TextUtils.isEmpty(themeEdit.getText().toString().trim())) {
				ToastUtil.showToast(this, "请填写活动主题");
			} else if (TextUtils.isEmpty(objectView.getText().toString().trim())) {
				ToastUtil.showToast(this, "请获取活动对象");
			} else if (TextUtils.isEmpty(startTimeView.getText().toString()
					.trim())) {
				ToastUtil.showToast(this, "请选择时间");
			} else if (TextUtils
					.isEmpty(startTimeView.getText().toString().trim())) {
				ToastUtil.showToast(this, "请选择时间");
			} else if (TextUtils.isEmpty(recordEdit.getText().toString().trim())) {
				ToastUtil.showToast(this, "请填写记录信息");
			} else if (TextUtils.isEmpty(feedbackEdit.getText().toString()
					.trim())) {
				ToastUtil.showToast(this, "请填写反思信息");
			} else {
				// Only when every check passes is the progress dialog shown and the upload
				// started.
				ShowDialog.showDialog(this, "HairGrowth");
				volleyUploadFile();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 响应预览事件
	 */
	private void responseForPreview(Bundle bundle) {
		PublisherLanuchUtils.lanuchPreviewPicture(bundle, this,
				PreviewPicture.class);
	}

	@Override
	protected void sendTask() {
		try {
			// Clears the cache directory first. If that throws, the error is logged and finally
			// still shows the dialog, arms the 90-second timeout and starts the upload.
			FileUtil.deleteDirFiles(FileUtil.getInternalSdCardPath(this)
					+ "/mexue/cache");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			showDialog(this);
			mHandler.postDelayed(runnable, 90 * 1000);
			volleyUploadFile();

		}

	}

	@Override
	protected void onResponseManager(int action) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are dropped before data is read.
		if (resultCode != RESULT_OK) {// 若无结果
			return;
		}
		switch (requestCode) { // 根据编码识别来源
		// Both picker results go to the manager under the picture element key 36866, and 28674
		// also passes its request code.
		case 28673:
			mPublisherManager.update(36866,
					data);
			break;
		
		case 28674:
			mPublisherManager.update(36866,
					28674, data);
			break;
		case 100: // topic
			// The returned topic string is inserted into the bound text element.
			String topic = data.getStringExtra("topic");
			editTextElementView.insetTopic(topic);
			break;

		}
	}

	@Override
	protected void volleyUploadFile() {
		int sendManageType = SendManagerConfig.SEND_TEAM_FEEDBACK;
		// The trimmed field values are copied at the moment of the call, so later edits are not
		// sent. Only the start time is stored as the course time.
		GrowthData growthData = mPublisherManager.getGrowthData();
		growthData.setThemeContent(themeEdit.getText().toString().trim());
		growthData.setObjectContent(objectView.getText().toString().trim());
		growthData.setCourseTime(startTimeView.getText().toString().trim());
		growthData.setRecordContent(recordEdit.getText().toString().trim());
		growthData.setFeedBackContent(feedbackEdit.getText().toString().trim());
		growthData.setClassId(classId);
		// A fresh listener is created for each send.
		mySendManagerListener = new MySendManagerListener();
		sendGrowthManager = SendManagerConfig.getClassInstance(sendManageType,
				this, growthData, mySendManagerListener, mHandler,
				GrowthData.class);
		// If no send manager exists for this type, the timeout is cancelled and the failure path
		// runs at once with no response body.
		if (null != sendGrowthManager) {
			sendGrowthManager.send();
		} else {
			mHandler.removeCallbacks(runnable);
			failturedProcess(null);
		}

	}

	private class MySendManagerListener implements ISendManagerListener {

		@Override
		public void onListenerSendMangerResponse(boolean isSuccess,
				int actionID, String jsonResponse, String requestJson,
				String errorMessage) {
			// On failure the raw response goes to the failure handler, the timeout is cancelled,
			// and a custom statistic records the request, response and error message.
			if (isSuccess == false) {
				failturedProcess(jsonResponse);
				mHandler.removeCallbacks(runnable);
				mPublisherManager.sendCustomStatstic("",
						isSuccess + "", actionID, jsonResponse + errorMessage,
						requestJson, "sendGrowth");
			} else {
				// Only success for the text-send action id completes the screen; success for any
				// other action id does nothing here.
				if (actionID == SendConstants.HairGrowText) {
					disMissDialog();
					mHandler.removeCallbacks(runnable);
					processForSuccessSend();
					PublisherUtils.mobStatistics(isSuccess, getResources()
							.getString(R.string.growth), getResources()
							.getString(R.string.parent), "newPub_done",
							TeamFeedBackEditActivity.this);
					// switchInterface calls finish, but showRewardToast still runs afterwards
					// because finish does not stop the current method.
					switchInterface();
					showRewardToast(jsonResponse);
				}
			}
		}

		
	}

	/**
	 * 切换到展示页面
	 */
	private void switchInterface() {
		// Stores the release type and a success flag on the application object before finishing,
		// then plays the left/right slide animations.
		TsApplication.getInstance().setReleaseType(
				mPublisherManager.getReleaseType());
		TsApplication.getInstance().setSendGrowSuccess(true);
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	/**
	 * 展示奖励提示语
	 */
	@Override
	public void showRewardToast(String jsonResponse) {
		// A null or empty response shows nothing, and so does a parse error after logging. A toast
		// appears only when the parsed object reports an integral reward, showing its action and
		// the integral prefixed with "+" (integral 5 shows +5), with 3000 passed as the duration
		// argument.
		if (!TextUtils.isEmpty(jsonResponse)) {
			ReleaseGetIntegral releaseGetIntegral = null;
			try {
				releaseGetIntegral = JsonParse.jsonToObject(jsonResponse,
						ReleaseGetIntegral.class);
			} catch (Exception e) {// 解析异常
				e.printStackTrace();
			}
			if (releaseGetIntegral != null) {
				if (releaseGetIntegral.isIntegralReward()) {
					StaticClass.ShowIntegralToast(getApplicationContext(),
							releaseGetIntegral.getAction(),
							"+" + releaseGetIntegral.getIntegral(), 3000);
				}

			}
		}

	}

	@Override
	protected void processKeyBoardEvent() {// 键盘隐藏处理事件
		// The helper is called only when hideSoftInputFromWindow reports that it hid the keyboard.
		if (inputMethodManager.hideSoftInputFromWindow(
				editTextElementView.getWindowToken(), 0)) {
			KeyBoardUtils.hideKeyboard(this);
		}
	}
	/**
	 * These view fields are assigned in initView and are null before it runs.
	 */
	private TextView startTimeView;
	private TextView endTimeView;
	private EditText recordEdit;
	private TextView objectView;
	private EditText feedbackEdit;
	private EditText themeEdit;
	private RelativeLayout startTimeContainer;
	private RelativeLayout endTimeContainer;
	/**
	 * Binds the four element views to manager elements by key and registers the event listener
	 * only on the label and picture views. It then looks up the form fields and wires clicks for
	 * back, submit and both date containers.
	 */
	private void initView() {
		// 文字
		editTextElementView = (EditTextElementView) findViewById(R.id.editText_elementView);
		PublisherElement publisherEditTextElement = mPublisherManager
				.getELement(36865);
		editTextElementView.bindElement(publisherEditTextElement);
		// 发表范围
		mPublishScopeElementView = (PublishScopeElementView) findViewById(R.id.publishscope_elementView);
		PublisherElement publisherScopeElement = mPublisherManager
				.getELement(36868);
		mPublishScopeElementView.bindElement(publisherScopeElement);
		// 标签
		mLabelElementView = (LabelElementView) findViewById(R.id.label_elementView);
		mLabelElementView.addElementViewEventListener(mElementViewListener);
		PublisherElement labelElement = mPublisherManager
				.getELement(36867);
		mLabelElementView.bindElement(labelElement);

		mPicElementView = (PicElementView) findViewById(R.id.pic_elementView);
		mPicElementView.addElementViewEventListener(mElementViewListener);
		PublisherElement picElement = mPublisherManager
				.getELement(36866);
		mPicElementView.bindElement(picElement);
		themeEdit=(EditText) findViewById(R.id.theme_edit);
		objectView=(TextView) findViewById(R.id.object_view);
		startTimeView=(TextView) findViewById(R.id.start_time_view);
		endTimeView=(TextView) findViewById(R.id.end_time_view);
		recordEdit=(EditText) findViewById(R.id.record_edit);
		feedbackEdit=(EditText) findViewById(R.id.feedback_edit);
	
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.feedback_btn).setOnClickListener(this);
		startTimeContainer=(RelativeLayout) findViewById(R.id.start_time_container);
		endTimeContainer=(RelativeLayout) findViewById(R.id.end_time_container);
		startTimeContainer.setOnClickListener(this);
		endTimeContainer.setOnClickListener(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch (keyCode) {
	        // super is skipped for the back key, so the default back handling does not start here,
	        // and leaving goes through the confirmation dialog.
	        case KeyEvent.KEYCODE_BACK:
	            showRemindDialog(this);
	            return false;
	    }
	    return super.onKeyDown(keyCode, event);
	}
		
	private void showDialogDate(final TextView tv) {
		  Calendar calendar = Calendar.getInstance();
		  // The current year is captured when the dialog opens. The listener accepts only
		  // thisYear-1 through thisYear+1, which matches the picker's min and max dates.
		  final int thisYear = calendar.get(Calendar.YEAR);
	      DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
	          public void onDateSet(DatePicker datePicker, int years,
	                  int monthOfYear, int dayOfMonth) {
	        	  // An accepted pick stores year, zero-based month and day, then formats with a
	        	  // one-based padded month: day 5 in month index 2 gives YYYY-03-05.
	        	  if (years>= thisYear-1 && years <= thisYear+1) {// 正确可以选择的范围
	        		  // These fields are shared by both time views, so reopening either picker
	        		  // starts from whichever date was accepted last.
	        		  yearNext = years;
        			monthNext = monthOfYear;
        			dayOfMonthNext = dayOfMonth;
        			StringBuilder sb = new StringBuilder();
        			String month = String.format("%02d", monthOfYear + 1);
        			String day = String.format("%02d", dayOfMonth);
        			sb.append(years).append("-").append(month).append("-")
        					.append(day);
        			birthday = sb.toString();
        			tv.setText(birthday);
        			
        		} else {
        			// An out-of-range year clears the field and shows a toast instead.
        			StaticClass.showToast2(TeamFeedBackEditActivity.this, "请选择正确时间");
        			tv.setText("");
        		}
	          
	          }
	      };
	      DatePickerDialog dialog = null;
	      try {
	          if (!isFinishing()) {
	              // A view with text reopens at the last accepted date, and an empty one opens at
	              // today.
	              if (tv != null && !tv.getText().toString().equals("")) {
	                  dialog = getDatePickerDialog(listener, yearNext, monthNext, dayOfMonthNext);
	              } else {
	                  dialog = getDatePickerDialog(listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
	                              calendar.get(Calendar.DAY_OF_MONTH));
	              }
	          }
	          dialog.show();
	      } catch (Exception e) {
	          e.printStackTrace();
	      }
	  }
	
	@SuppressLint("NewApi")
	    private DatePickerDialog getDatePickerDialog(DatePickerDialog.OnDateSetListener listener, int year, int monthOfYear,
	                int dayOfMonth) {
	        DatePickerDialog mDialog = new DatePickerDialog(this, listener, year, monthOfYear, dayOfMonth);
	        // On API 11 and above the picker is limited to 1 January of last year through 31
	        // December of next year. Months are zero-based here, so 0 is January and 11 is
	        // December.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	            DatePicker datePicker = mDialog.getDatePicker();
	            GregorianCalendar cal = new GregorianCalendar();
	            GregorianCalendar limt = new GregorianCalendar(cal.get(Calendar.YEAR) - 1, 0, 1);
	            datePicker.setMinDate(limt.getTimeInMillis());
	            limt.set(cal.get(Calendar.YEAR) + 1, 11, 31);
	            datePicker.setMaxDate(limt.getTimeInMillis());
	        }
	        return mDialog;
    }
	 /**
	  * Last accepted picker date with a zero-based month; all three stay 0 until a date is
	  * accepted.
	  */
	 public  int dayOfMonthNext;
	/** 第二次进入时年份 */
	public int yearNext;
	/** 第二次进入时月份 */
	public int monthNext;
	/**
	 * Holds the last formatted date string written into a time view.
	 */
	private String birthday = "";
 
	
	   @Override
	    protected void onDestroy() {
	        // Removing the timeout here stops it from toasting or finishing after the activity is
	        // destroyed.
	        if (mHandler != null) {
	            mHandler.removeCallbacks(runnable);
	        }
	        super.onDestroy();
	    }
	   /**  显示确认不上传 Dialog  **/
	    private void showRemindDialog(Context context){
			
			NormalRemindDialog dialog = new NormalRemindDialog(this,
					"确认不上传？", "",
					"确认", "取消",
					new NormalRemindDialog.OnNormalRemindListener() {
	
						@Override
						public void onRemind(View v) {
							// Only a sure_btn click finishes the activity; any other id does
							// nothing here.
							switch (v.getId()) {
							case R.id.sure_btn:
								finish();
								break;
	
							default:
								break;
	
							}
	
						}
					});
			dialog.show();
		}
}
