/*
 * A picker screen for growth posts. It hosts MultiImageSelectorFragment and the publisher element
 * views for pictures, text, scope and labels. The fragment's callbacks add and remove paths in
 * resultList and keep the submit label showing the count. In single mode a pick or photo returns
 * its path as the result right away. On submit, the "sendGrow" action hands the paths to the
 * publisher launcher. Any other action shows a dialog and queues the growth upload through
 * SendManagerConfig.
 */
package com.belneren.mexueteacher.activity.growup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.sendData.GrowthData;
import com.belneren.mexueteacher.publisher.PublisherLanuchUtils;
import com.belneren.mexueteacher.publisher.activity.BasePublisherActivity;
import com.belneren.mexueteacher.publisher.element.PublisherElement;
import com.belneren.mexueteacher.publisher.elementView.EditTextElementView;
import com.belneren.mexueteacher.publisher.elementView.LabelElementView;
import com.belneren.mexueteacher.publisher.elementView.PicElementView;
import com.belneren.mexueteacher.publisher.elementView.PublishScopeElementView;
import com.belneren.mexueteacher.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexueteacher.sendQueue.sendmanager.SendManagerConfig;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.sdk.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class MultiImageSelectorH5Activity extends BasePublisherActivity implements MultiImageSelectorFragment.Callback, View.OnClickListener {

	/**
	 * These intent extra keys are reused as keys in the fragment's arguments bundle.
	 */
	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	public static final String EXTRA_SELECT_MODE = "select_count_mode";
	public static final String EXTRA_SHOW_CAMERA = "show_camera";
	public static final String ACTION = "action";
	public static final String EXTRA_RESULT = "select_result";
	public static final String EXTRA_RESULT_FOR_HEADER = "select_result_for_header";
	public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;

	private Button back;
	private TextView title;
	private Button mSubmitButton;
	private int mDefaultCount;
	private String mAction;
	private ArrayList<String> resultList = new ArrayList<String>();

	/**
	 * Publisher element views
	 */

	private PicElementView mPicElementView;

	private EditTextElementView editTextElementView;
	
	private PublishScopeElementView mPublishScopeElementView;
	
	private LabelElementView mLabelElementView;


	

	private MySendManagerListener mySendManagerListener = null;
	/**
	 * http request time out handler
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Posted on a main-looper handler. MySendManagerListener removes it when a send fails.
	 */
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			ToastUtil.showToast(MultiImageSelectorH5Activity.this, getResources().getString(R.string.net_exception));
			MultiImageSelectorH5Activity.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default);
		Intent intent = getIntent();
		mAction = intent.getStringExtra(ACTION);
		// When extras are missing, the defaults are a limit of 9 images, single mode and the
		// camera shown.
		mDefaultCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
		int mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_SINGLE);
		boolean isShow = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);

		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_SELECT_COUNT, mDefaultCount);
		bundle.putInt(EXTRA_SELECT_MODE, mode);
		bundle.putBoolean(EXTRA_SHOW_CAMERA, isShow);
		// The fragment gets the count, mode and camera flag through its arguments.
		getSupportFragmentManager().beginTransaction().add(R.id.image_grid, Fragment.instantiate(this, MultiImageSelectorFragment.class.getName(), bundle)).commit();

		// Must run before the block below, which uses title and mSubmitButton found in initView.
		initView();

		// 初始化当前页面的显示状态
		if (mode == MODE_MULTI) {

			title.setText("选择图片");
			mSubmitButton.setVisibility(View.VISIBLE);
		} else {
			title.setText("选择头像");
			mSubmitButton.setVisibility(View.GONE);
		}
		// 初始化按钮状态
		if (resultList != null && resultList.size() > 0) {
			mSubmitButton.setText("完成");
			mSubmitButton.setEnabled(true);
		} else {
			mSubmitButton.setText("完成");
			mSubmitButton.setEnabled(false);
		}
	}

	/**
	 * Intialize view
	 */
	private void initView() {
		
		back = (Button) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setText("");
		title = (TextView) findViewById(R.id.title_name);
		title.setVisibility(View.VISIBLE);
		mSubmitButton = (Button) findViewById(R.id.title_right_tv);
		mSubmitButton.setOnClickListener(this);
		back.setOnClickListener(this);
		
		

		// Each element view is bound to the element that mPublisherManager returns for a fixed id.
		// The picture and label views also report events to mElementViewListener.
		mPicElementView = (PicElementView) findViewById(R.id.pic_elementView);
		mPicElementView.addElementViewEventListener(mElementViewListener);
		PublisherElement picElement = mPublisherManager.getELement(36866);
		mPicElementView.bindElement(picElement);

		editTextElementView = (EditTextElementView) findViewById(R.id.editText_elementView);
		PublisherElement publisherEditTextElement = mPublisherManager.getELement(36865);
		editTextElementView.bindElement(publisherEditTextElement);

		
		mPublishScopeElementView = (PublishScopeElementView) findViewById(R.id.publishscope_elementView);
		PublisherElement publisherScopeElement = mPublisherManager.getELement(36868);
		mPublishScopeElementView.bindElement(publisherScopeElement);
		

		mLabelElementView = (LabelElementView) findViewById(R.id.label_elementView);
		mLabelElementView.addElementViewEventListener(mElementViewListener);
		PublisherElement labelElement = mPublisherManager.getELement(36867);
		mLabelElementView.bindElement(labelElement);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.title_right_tv:
			// Submit does nothing while no image is selected.
			if (resultList != null && resultList.size() > 0) {

				if (TextUtils.equals(mAction, "sendGrow")) {
					
					// With "sendGrow" the paths go to the publisher under code 32769 and this
					// screen closes. Otherwise a progress dialog is shown and the upload is queued
					// from here.
					PublisherLanuchUtils.lanuchPublisher(32769, this, resultList);
					finish();
				} else {
					ShowDialog.showDialog(this,"HairGrowth");
					
					volleyUploadFile();
				}
			}
			break;
		}
	}

	@Override
	public void onSingleImageSelected(String path) {
		// The path is appended to resultList and returned both as the list and as the single
		// header path, then the screen finishes.
		Intent data = new Intent();
		resultList.add(path);
		data.putStringArrayListExtra(EXTRA_RESULT, resultList);
		data.putExtra(EXTRA_RESULT_FOR_HEADER, path);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onImageSelected(String path) {
		// A duplicate path is ignored. The label shows the count against the limit, for example 3
		// picks with the default of 9 give "完成(3/9)". The limit itself is not checked here.
		if (!resultList.contains(path)) {
			resultList.add(path);
		}
		if (resultList.size() > 0) {
			mSubmitButton.setText("完成" + "(" + resultList.size() + "/" + mDefaultCount + ")");
			if (!mSubmitButton.isEnabled()) {
				mSubmitButton.setEnabled(true);
			}
		}
	}

	@Override
	public void onImageUnselected(String path) {
		// The label is refreshed in either branch. When the count reaches 0 the label goes back to
		// plain and the button is disabled.
		if (resultList.contains(path)) {
			resultList.remove(path);
			mSubmitButton.setText("完成" + "(" + resultList.size() + "/" + mDefaultCount + ")");
		} else {
			mSubmitButton.setText("完成" + "(" + resultList.size() + "/" + mDefaultCount + ")");
		}
		if (resultList.size() == 0) {
			mSubmitButton.setText("完成");
			mSubmitButton.setEnabled(false);
		}

	}

	@Override
	public void onCameraShot(File imageFile) {
		// A null file is ignored. With "sendGrow" the photo is appended to the current picks
		// before launching the publisher. Otherwise the list is cleared, so only the photo is
		// returned.
		if (imageFile != null) {
			if (TextUtils.equals(mAction, "sendGrow")) {
				resultList.add(imageFile.getAbsolutePath());
				PublisherLanuchUtils.lanuchPublisher(32769, this, resultList);
				finish();
			} else {
				resultList.clear();
				Intent data = new Intent();
				resultList.add(imageFile.getAbsolutePath());
				data.putStringArrayListExtra(EXTRA_RESULT, resultList);
				data.putExtra(EXTRA_RESULT_FOR_HEADER, imageFile.getAbsolutePath());
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}
	/**
	 * Reacts only to failures: it runs failturedProcess, cancels the timeout runnable and sends a
	 * statistics record. A success is not handled here.
	 */
	private class MySendManagerListener implements ISendManagerListener{
		
		@Override
		public void onListenerSendMangerResponse(boolean isSuccess, int actionId, String jsonResponse,String requestJson, String errorMessage) {
			if(!isSuccess){
				failturedProcess(jsonResponse);
				mHandler.removeCallbacks(runnable);
				mPublisherManager.sendCustomStatstic("", isSuccess+"", actionId, jsonResponse+errorMessage, requestJson,"sendGrowth");
			}
		}
		
	};
	@Override
	protected void volleyUploadFile() {
		// Puts the selected paths into the publisher's growth data before handing it to the queued
		// sender. If no sender is created, it goes straight to failturedProcess(null).
		GrowthData growthData = mPublisherManager.getGrowthData();
		growthData.setPics(resultList);

		mySendManagerListener = new MySendManagerListener();
		// 放入任务队列管理
		sendGrowthManager = SendManagerConfig.getClassInstance(SendManagerConfig.SEND_TEAM_ACTIVITY, this, growthData, mySendManagerListener,mHandler,GrowthData.class);
		if(sendGrowthManager!=null){
			sendGrowthManager.send();
		}else{
			failturedProcess(null);
		}

	}
}
