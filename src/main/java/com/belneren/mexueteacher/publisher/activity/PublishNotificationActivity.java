/*
 * Screen where a teacher writes and publishes a notice. Text, scope, title and picture element
 * views are bound to elements of the shared publisher manager, and their events and picker results
 * go back to the manager under numeric keys. sendTask checks the draft and storage, clears a cache
 * folder, shows a dialog, arms a 90-second timeout on mHandler and calls volleyUploadFile, which
 * sends the manager's NotificationData through a send manager. Its listener either reports failure
 * or, on a text-type success, opens the notice history. The timeout runnable is cancelled by the
 * listener, by a missing send manager and in onDestroy.
 */
package com.belneren.mexueteacher.publisher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.MultiImageSelectorActivity;
import com.belneren.mexueteacher.activity.growup.PreviewPicture;
import com.belneren.mexueteacher.activity.message.HistoryNoticeActivity;
import com.belneren.mexueteacher.activity.message.SelectClassActivity;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.model.sendData.NotificationData;
import com.belneren.mexueteacher.publisher.PublisherLanuchUtils;
import com.belneren.mexueteacher.publisher.PublisherUtils;
import com.belneren.mexueteacher.publisher.element.PublisherElement;
import com.belneren.mexueteacher.publisher.elementView.EditTextElementView;
import com.belneren.mexueteacher.publisher.elementView.NotificationTitleElementView;
import com.belneren.mexueteacher.publisher.elementView.PicElementView;
import com.belneren.mexueteacher.publisher.elementView.PublishScopeElementView;
import com.belneren.mexueteacher.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexueteacher.sendQueue.sendmanager.SendManagerConfig;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.mexueteacher.util.FileUtil;
import com.belneren.mexueteacher.util.KeyBoardUtils;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;

import java.util.ArrayList;

/**
 * 发布通知
 *
 */
public class PublishNotificationActivity extends BasePublisherActivity implements View.OnClickListener{

	private PublishScopeElementView mPublishScopeElementView;
	private EditTextElementView editTextElementView ;
	private NotificationTitleElementView mNotificationTitleElementView;
	private PicElementView mPicElementView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publisher_notification_old_layout);
		
		initView();

		// Runs after initView, so any restore work sees element views that are already bound.
		updateFromRestore(savedInstanceState);
		PublisherUtils.mobStatistics(false, getResources().getString(R.string.notification), getResources().getString(R.string.teacher), "newPub_page", PublishNotificationActivity.this);

	}

	@Override
	protected void onElementViewEvent(int flag, Bundle data) {
		KeyBoardUtils.hideKeyboard(this);
		switch (flag) {
		case 36868:
			data.putString("type", "notice");
			PublisherLanuchUtils.lanuchSelectClass(data, this, SelectClassActivity.class);
			break;
		case 16389:
			responseForDeaultPic(data);
			break;
		case 36866 :
			responseForPreview(data);
			break;
		default:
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
				send();
			}
		}
	}

	@Override
	protected void sendTask() {
		// Any result other than the exact string "ok" is shown as a toast; no dialog or timeout is
		// set up.
		String requestResultOfSend = mPublisherManager.requestResultOfSend();
		if (!"ok".equals(requestResultOfSend)) {
			ToastUtil.showToast(this, requestResultOfSend);
		} else if (!FileUtil.isSpaceLeft(this)) {
			// No space: failure path plus a custom statistic, with no timeout armed.
			failturedProcess(getResources().getString(R.string.Insufficient_storage_space));
			mPublisherManager.sendCustomStatstic("", "", 0, "before sendTask space no left", "", "");
		} else {
			try {
				// Errors while clearing the cache are only logged; the finally block still starts
				// the send.
				FileUtil.deleteDirFiles(FileUtil.getInternalSdCardPath(this) + "/mexue/cache");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Set up before volleyUploadFile so that a failure reported during it can cancel
				// the 90-second timeout.
				showDialog(this);
				mHandler.postDelayed(runnable, 90000L);
				volleyUploadFile();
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
				mPublisherManager.update(36868, data);
				break;
			}
		}
	}


	@Override
	protected void volleyUploadFile() {
		int sendManageType = SendManagerConfig.SEND_NOTIFCATION;
		NotificationData notificationData = mPublisherManager.getNotificationDataData();
		mySendManagerListener = new MySendManagerListener();
		sendGrowthManager = SendManagerConfig.getClassInstance(sendManageType, PublishNotificationActivity.this, notificationData, mySendManagerListener,
				mHandler, NotificationData.class);
		if(sendGrowthManager != null){
			sendGrowthManager.send();
		}else{
			failturedProcess(null);
			mHandler.removeCallbacks(runnable);
		}
	}
	
	
	/**
	 * A failure shows the error, cancels the timeout and sends a custom statistic. A success acts
	 * only for type SendConstants.HairGrowText and is ignored for any other type.
	 */
	private class MySendManagerListener implements ISendManagerListener{

		@Override
		public void onListenerSendMangerResponse(boolean ok, int type, String errorString,String sendJson, String error) {
			if(!ok){
				failturedProcess(errorString);
				PublishNotificationActivity.this.mHandler.removeCallbacks(PublishNotificationActivity.this.runnable);
				mPublisherManager.sendCustomStatstic("", ok+"", type, errorString + error, sendJson, "sendNotification");
			}
			else{
				if(type == SendConstants.HairGrowText){
					disMissDialog();
					PublishNotificationActivity.this.mHandler.removeCallbacks(PublishNotificationActivity.this.runnable);
					processForSuccessSend();
					PublisherUtils.mobStatistics(ok, getResources().getString(R.string.notification), getResources().getString(R.string.teacher), "newPub_done", PublishNotificationActivity.this);
					switchInterface();
					// On success the errorString parameter carries the reward message.
					showRewardToast(errorString);
				}
			}
		}
	}

	/**
	 * activity跳转+动画
	 */
	private void switchInterface() {
		// Opens the notice history with type "sendInfo" and sets the transition before finishing
		// this screen.
		Intent intent = new Intent(PublishNotificationActivity.this, HistoryNoticeActivity.class);
		intent.putExtra("type", "sendInfo");
		PublishNotificationActivity.this.startActivity(intent);
		overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
		finish();
	}

	private void responseForPreview(Bundle data) {
		PublisherLanuchUtils.lanuchPreviewPicture(data, PublishNotificationActivity.this, PreviewPicture.class);
	}

	private void responseForDeaultPic(Bundle data) {
		// Opens the picker with the current list only below 9 pictures: 8 opens it, 9 shows the
		// limit toast. No list in the Bundle means no action.
		ArrayList<String> resultList = data.getStringArrayList("pic_selection_list");
		if (resultList != null) {
			int size = resultList.size();
			if(size < 9){
				PublisherLanuchUtils.lanuchPhotoAlbum(size, resultList, PublishNotificationActivity.this, MultiImageSelectorActivity.class);
			}else{
				StaticClass.showToast2(this, getString(R.string.up_picture_max_nine));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Removes a pending timeout so it cannot show its toast or call finish() after
		// destruction.
		if (mHandler != null) {
			mHandler.removeCallbacks(runnable);
		}
		super.onDestroy();
	}

	@Override
	protected void processKeyBoardEvent() {
		// The extra hideKeyboard call runs only when hideSoftInputFromWindow reports that it hid
		// the keyboard.
		if(inputMethodManager.hideSoftInputFromWindow(editTextElementView.getWindowToken(), 0)){
			KeyBoardUtils.hideKeyboard(this);
		}
	}

	/**
	 * Main-looper handler built with the object, before onCreate; it runs the timeout and is
	 * passed to the send manager.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private MySendManagerListener mySendManagerListener = null;
	// 发送超时：提示网络异常并关闭页面
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Fires only when no cancelling path ran within 90 seconds of sendTask.
			ToastUtil.showToast(PublishNotificationActivity.this, getResources().getString(R.string.net_exception));
			finish();
		}
	};
	
	private void initView() {
		// Binds the element fetched under each key to its view. The scope, title and picture views
		// also get mElementViewListener; the text view only gets setGrowth(false) and a hint.
		editTextElementView = (EditTextElementView) findViewById(R.id.editText_elementView);
		PublisherElement element = mPublisherManager.getELement(36865);
		editTextElementView.bindElement(element);
		editTextElementView.setGrowth(false);
		editTextElementView.setHintContent(getResources().getString(R.string.notice_content_new));
		mPublishScopeElementView = (PublishScopeElementView) findViewById(R.id.publishscope_elementView);
		mPublishScopeElementView.addElementViewEventListener(mElementViewListener);
		PublisherElement publishScopeElement = mPublisherManager.getELement(36868);
		mPublishScopeElementView.bindElement(publishScopeElement);
		mNotificationTitleElementView = (NotificationTitleElementView) findViewById(R.id.notification_elementView);
		mNotificationTitleElementView.addElementViewEventListener(mElementViewListener);
		PublisherElement notificationTitleElement = mPublisherManager.getELement(36869);
		mNotificationTitleElementView.bindElement(notificationTitleElement);
		mPicElementView =(PicElementView)findViewById(R.id.pic_elementView);
		mPicElementView.addElementViewEventListener(mElementViewListener);
		PublisherElement picElement = mPublisherManager.getELement(36866);
		mPicElementView.bindElement(picElement);
		
		findViewById(R.id.growth_return_finish).setOnClickListener(this);
		findViewById(R.id.growth_send).setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page name "pub.notice" must match the onPageEnd call in onPause.
		UMengUtils.onPageStart("pub.notice");
		UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("pub.notice"); 
		UMengUtils.onActivityPause(this);
	}

}
