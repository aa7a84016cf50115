/*
 * Screen where a teacher writes and publishes a homework. Element views are bound to elements held
 * by the shared publisher manager, and their events and picker results are routed back into the
 * manager under numeric keys. sendTask checks the draft and the free storage, clears a cache
 * folder, shows a dialog, arms a timeout on mHandler and calls volleyUploadFile. volleyUploadFile
 * fills a HomeworkData and hands it to a send manager, whose listener reports failure or, on a
 * text-type success, records statistics and opens the homework notice list. The runnable timeout
 * is shared by that send path, the listener and onDestroy.
 */
package com.belneren.mexueteacher.publisher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.MultiImageSelectorActivity;
import com.belneren.mexueteacher.activity.growup.PreviewPicture;
import com.belneren.mexueteacher.activity.homework.HomeWorkNoticeTeacherActivity;
import com.belneren.mexueteacher.activity.message.SelectClassActivity;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.model.sendData.HomeworkData;
import com.belneren.mexueteacher.publisher.PublisherLanuchUtils;
import com.belneren.mexueteacher.publisher.PublisherUtils;
import com.belneren.mexueteacher.publisher.element.HomeworkSubjectElement;
import com.belneren.mexueteacher.publisher.element.PublishScopeHomeworkElement;
import com.belneren.mexueteacher.publisher.element.PublishScopePingxuanElement;
import com.belneren.mexueteacher.publisher.element.PublisherElement;
import com.belneren.mexueteacher.publisher.elementView.HWEditTextElementView;
import com.belneren.mexueteacher.publisher.elementView.HomeworkSubjectElementView;
import com.belneren.mexueteacher.publisher.elementView.PicElementView;
import com.belneren.mexueteacher.publisher.elementView.PublishNoteElementView;
import com.belneren.mexueteacher.publisher.elementView.PublishScopeHomeworkElementView;
import com.belneren.mexueteacher.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexueteacher.sendQueue.sendmanager.SendManagerConfig;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.KeyBoardUtils;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.MexueCheckBox;
import com.belneren.sdk.utils.GuidanceUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布作业
 *
 */
public class PublishHomeworkActivity extends BasePublisherActivity implements View.OnClickListener {

	private PublishScopeHomeworkElementView mPublishScopeHomeworkElementView;
	private HomeworkSubjectElementView mHomeworkSubjectElementView;
	private HWEditTextElementView editTextElementView ;
	/**
	 * Its state is written into HomeworkData as the string "true" or "false" and picks the
	 * analytics attribute in umengStatistics.
	 */
	private MexueCheckBox mAllowHomework;
	/**
	 * Free text read, trimmed, in volleyUploadFile as the work content; it is separate from
	 * editTextElementView, which is bound to the manager element under key 36865.
	 */
	private EditText contentEdit;
	private PublishNoteElementView mActivityForPingxuan;
	private PicElementView mPicElementView;
	/**
	 * 友盟属性key
	 */
	private static final String UMENG_ATTRIBUTE_KEY = "submit";
	/**
	 * 友盟属性值 - 需要提交
	 */
	private static final String UMENG_ATTRIBUTE_VALUE_SUBMIT = "需要提交";
	/**
	 * 友盟属性值 - 不需要提交 
	 */
	private static final String UMENG_ATTRIBUTE_VALUE_NO_SUBMIT = "不需要提交";
	/**
	 * Starting state of the allow-submit checkbox; read from preferences in onCreate and false
	 * when no value is stored.
	 */
	private boolean ifOpenHomeworkCommit = false;
	private static final String GUIDANCE_KEY = "PublishHomeworkActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.publisher_homework_layout);
		// Must be read before initView, which applies it to mAllowHomework.
		ifOpenHomeworkCommit = PrefUtil.getBooleanPref(this, "ifOpenHomeworkCommit", false);
		
		initView();

		// Runs after initView, so any restore work sees element views that are already bound to
		// their elements.
		updateFromRestore(savedInstanceState);
		PublisherUtils.mobStatistics(false, getResources().getString(R.string.homework), getResources().getString(R.string.teacher), "newPub_page", PublishHomeworkActivity.this);

		final GuidanceUtils guidanceUtils = new GuidanceUtils(this, R.layout.dialog_guidance_send_homework, GUIDANCE_KEY);
		// Shows the guidance 100 ms later instead of inside onCreate; the no-argument Handler
		// posts to the looper of the calling thread, the main one here.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				guidanceUtils.showGuidance();
			}
		}, 100);
	}

	@Override
	protected void onElementViewEvent(int flag, Bundle data) {
		KeyBoardUtils.hideKeyboard(this);
		switch (flag) {
		case 36872:
			PublisherLanuchUtils.lanuchChooseActivityType(data, this, ChooseActivityType.class);
			break;
		case 36871:
			/*进入选择班级界面*/
			data.putString("type", "homework");
			PublisherLanuchUtils.lanuchSelectClass(data, this, SelectClassActivity.class);
			break;

		case 16389:
			responseForDeaultPic(data);
			break;
		case 36866 :
			responseForPreview(data);
			break;
		case  36870:
			mPublisherManager.update(36870, data);
			break;
		case 24579:
			mPublisherManager.update(36871, data);
			mPublisherManager.update(36865, data);
			mPublisherManager.update(36872, data);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		KeyBoardUtils.hideKeyboard(this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.growth_return_finish:
			verifyBeforeFinish();
			break;
		case R.id.growth_send:
			// 防止快速点击
			if(Utils.isFastClick()){
				break;
			}else{
				/**
				 * 发送
				 */
				send();
			}
			break;
		}
	}

	@Override
	protected void sendTask() {
		// Only the exact string "ok" lets the send go on; any other result is shown as a toast and
		// nothing else happens, with no dialog and no timeout.
		String requestResultOfSend = mPublisherManager.requestResultOfSend();
		if (!"ok".equals(requestResultOfSend)) {
			ToastUtil.showToast(this, requestResultOfSend);
		} else if (!FileUtil.isSpaceLeft(this)) {
			// No space: the failure path and a custom statistic run, and no timeout is armed.
			failturedProcess(getResources().getString(R.string.Insufficient_storage_space));
			mPublisherManager.sendCustomStatstic("", "", 0, "before sendTask space no left", "", "");
		} else {
			try {
				// A failure to clear the cache is only logged; the finally block makes the send go
				// ahead either way.
				FileUtil.deleteDirFiles(FileUtil.getInternalSdCardPath(this) + "/mexue/cache");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Dialog and timeout are set up before volleyUploadFile, so a failure reported
				// inside it can still cancel the timeout.
				showDialog(this);
				// 90000 ms is a 90-second timeout. It is cancelled by the send listener on failure
				// or on text success, when no send manager is created, and in onDestroy.
				mHandler.postDelayed(runnable, 90000L);
				volleyUploadFile();
				UMengUtils.onEvent(this, "homework_click_send_33");
			}
		}
	}


	@Override
	protected void onResponseManager(int msgid) {
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case  28673:
				mPublisherManager.update(36866, data);
				break;
			case  28674:
				mPublisherManager.update(36866, 28674, data);
				break;
			case 28675 :
				mPublisherManager.update(36871, data);
				break;
			case 28676 :
				mPublisherManager.update(36872, 28676, data);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void volleyUploadFile() {
		int sendManageType = SendManagerConfig.SEND_HOMEWORK;
		HomeworkData homeworkData = mPublisherManager.getHomeworkData();
		homeworkData.setIsAllowSubmitHomework(mAllowHomework.isChecked() + "");

		homeworkData.setWorkContent(contentEdit.getText().toString().trim());

		mySendManagerListener = new MySendManagerListener();
		sendGrowthManager = SendManagerConfig.getClassInstance(sendManageType, PublishHomeworkActivity.this, homeworkData, mySendManagerListener,
				mHandler, HomeworkData.class);
		if(sendGrowthManager != null){
			sendGrowthManager.send();
		}else{
			mHandler.removeCallbacks(runnable);
			failturedProcess(null);
		}
	}
	
	
	/**
	 * A failure ends the attempt with an error, a cancelled timeout and a custom statistic. A
	 * success completes the publish only when its type is SendConstants.HairGrowText; successes of
	 * other types do nothing here.
	 */
	private class MySendManagerListener implements ISendManagerListener{
		@Override
		public void onListenerSendMangerResponse(boolean ok, int type, String errorString,String sendJson, String error) {
			if(!ok){
				failturedProcess(errorString);
				PublishHomeworkActivity.this.mHandler.removeCallbacks(PublishHomeworkActivity.this.runnable);
				mPublisherManager.sendCustomStatstic("", ok+"", type, errorString+error, sendJson, "sendhomework");
			}else{
				if(type == SendConstants.HairGrowText){
					disMissDialog();
					// Runs before switchInterface finishes the activity, while mAllowHomework
					// still holds the state that was sent.
					umengStatistics();
					PublishHomeworkActivity.this.mHandler.removeCallbacks(PublishHomeworkActivity.this.runnable);
					processForSuccessSend();
					PublisherUtils.mobStatistics(ok, getResources().getString(R.string.homework), getResources().getString(R.string.teacher), "newPub_done", PublishHomeworkActivity.this);
					switchInterface();
					// On success the errorString parameter is passed on as the reward message.
					showRewardToast(errorString);
				}
				
			}
		}
	}

	/**
	 * activity跳转+动画
	 */
	private void switchInterface() {
		// Opens the homework notice list with type "sendHome", finishes this screen, then sets the
		// enter and exit animation.
		Intent intent = new Intent(PublishHomeworkActivity.this, HomeWorkNoticeTeacherActivity.class);
		intent.putExtra("type", "sendHome");
		PublishHomeworkActivity.this.startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	private void responseForPreview(Bundle data) {
		PublisherLanuchUtils.lanuchPreviewPicture(data, PublishHomeworkActivity.this, PreviewPicture.class);
	}
	
	private void responseForDeaultPic(Bundle data) {
		// The picker opens only when fewer than 9 pictures are chosen, and it gets the current
		// count and list: 8 chosen opens it, 9 shows the max-nine toast. A Bundle without the list
		// does nothing.
		ArrayList<String> resultList = data.getStringArrayList("pic_selection_list");
		if (resultList != null) {
			int size = resultList.size();
			if(size < 9){
				PublisherLanuchUtils.lanuchPhotoAlbum(size, resultList, PublishHomeworkActivity.this, MultiImageSelectorActivity.class);
			}else{
				StaticClass.showToast2(this, getString(R.string.up_picture_max_nine));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Removes a pending timeout so its toast and finish() cannot run after the activity is
		// destroyed.
		if (mHandler != null) {
			mHandler.removeCallbacks(runnable);
		}
		super.onDestroy();
	}

	@Override
	protected void processKeyBoardEvent() {
		// hideSoftInputFromWindow returns true only when it actually hid the keyboard; only then
		// does KeyBoardUtils.hideKeyboard run as well.
		if(inputMethodManager.hideSoftInputFromWindow(editTextElementView.getWindowToken(), 0)){
			KeyBoardUtils.hideKeyboard(this);
		}
	}
	
	/**
	 * Main-looper handler created when the object is built, before onCreate; it carries the
	 * timeout and is handed to the send manager.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private MySendManagerListener mySendManagerListener = null;
	// 发送超时：提示网络异常并关闭页面
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			ToastUtil.showToast(PublishHomeworkActivity.this, getResources().getString(R.string.net_exception));
			finish();
		}
	};

	/**
	 * Fetches each element from the manager by key and binds it to its view. The scope, note,
	 * subject and picture views also get mElementViewListener so their events reach
	 * onElementViewEvent. The text view only gets its element and a hint.
	 */
	private void initView() {
		contentEdit = (EditText)findViewById(R.id.content_edit);
		editTextElementView = (HWEditTextElementView) findViewById(R.id.editText_elementView);
		PublisherElement element = mPublisherManager.getELement(36865);
		editTextElementView.bindElement(element);
		editTextElementView.setHintContent(getResources().getString(R.string.homework_content_new));
		mPublishScopeHomeworkElementView = (PublishScopeHomeworkElementView) findViewById(R.id.publishscope_elementView);
		mPublishScopeHomeworkElementView.addElementViewEventListener(mElementViewListener);
		PublishScopeHomeworkElement publisherScopeElement = (PublishScopeHomeworkElement) mPublisherManager.getELement(36871);
		mPublishScopeHomeworkElementView.bindElement(publisherScopeElement);
		mActivityForPingxuan =  (PublishNoteElementView)findViewById(R.id.activityForNoteElementview);
		mActivityForPingxuan.addElementViewEventListener(mElementViewListener);
		PublishScopePingxuanElement publishScopePingxuan = (PublishScopePingxuanElement) mPublisherManager.getELement(36872);
		mActivityForPingxuan.bindElement(publishScopePingxuan);
		mHomeworkSubjectElementView = (HomeworkSubjectElementView) findViewById(R.id.homework_elementView);
		mHomeworkSubjectElementView.addElementViewEventListener(mElementViewListener);
		HomeworkSubjectElement homeworkSubjectElement = (HomeworkSubjectElement) mPublisherManager.getELement(36870);
		mHomeworkSubjectElementView.bindElement(homeworkSubjectElement);
		mPicElementView =(PicElementView)findViewById(R.id.pic_elementView);
		mPicElementView.addElementViewEventListener(mElementViewListener);
		PublisherElement picElement = mPublisherManager.getELement(36866);
		mPicElementView.bindElement(picElement);
		
		findViewById(R.id.growth_return_finish).setOnClickListener(this);
		findViewById(R.id.growth_send).setOnClickListener(this);
		mAllowHomework = (MexueCheckBox)findViewById(R.id.cb_allow_submit_work);
		// Applies the stored preference as the checkbox's starting state.
		mAllowHomework.check(ifOpenHomeworkCommit);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page name "pub.homework" must match the onPageEnd call in onPause.
		UMengUtils.onPageStart("pub.homework");
		UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("pub.homework"); 
		UMengUtils.onActivityPause(this);
	}
	
	/**
	 * 统计发送作业事件
	 */
	private void umengStatistics() {
		
		// Maps the checkbox to one of two attribute values under key "submit" and sends a single
		// event. It runs only on a text-type success.
		String submit;
		
		if(mAllowHomework.isChecked()) {
			submit = UMENG_ATTRIBUTE_VALUE_SUBMIT;
		} else {
			submit = UMENG_ATTRIBUTE_VALUE_NO_SUBMIT;
		}
		
		Map<String, String> attribute = new HashMap<String, String>();
		attribute.put(UMENG_ATTRIBUTE_KEY, submit);
		
		UMengUtils.onEvent(this, "homework_add_click_choose_33", attribute); 
	}
}
