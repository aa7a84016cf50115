/*
 * Feedback form where the user types text and attaches up to three pictures, acting as the View
 * half of a FeedRecordContract pair. The activity only turns taps into presenter calls such as
 * submit, takePhone, removeImage and onActivityResult. The presenter drives the screen back
 * through callbacks such as showAddedImages, showMultiImageSelector, beforeCommit, commitSuccess
 * and commitError. Picture picking and previewing run as separate activities started for a result,
 * and every result is handed to the presenter unchanged.
 */
package com.belneren.mexueteacher.activity.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.growup.MultiImageSelectorActivity;
import com.belneren.mexueteacher.activity.growup.PreviewPicture;
import com.belneren.mexueteacher.activity.setting.presenter.FeedRecord.FeedRecordContract;
import com.belneren.mexueteacher.activity.setting.presenter.FeedRecord.FeedRecordPresenter;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.message.ShowImage;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.KeyBoardUtils;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.MGridView;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedRecordActivity extends BaseActivity implements View.OnClickListener, ShowImage.PictCamerable,FeedRecordContract.View,ShowImage.ImageDeleteListener {
	


	private TextView back,title_name;
	private TextView rightBtn; 
	private EditText inputEdit;
	private final int PIC_MAX_COUNT=3;
	private Resources resources;
	private MGridView picGridView;
	/**
	 * Request codes for the picture selector and the preview screen; both results come back
	 * through onActivityResult to the presenter.
	 */
	public static int SELECT_PICTRUE=0x1001;
	public static final int DELETE_PICTRUE = 0x1002;
	private UserInformation userInfo;
	private ShowImage mShowImageAda;
	private String mContactStr;
	private FeedRecordContract.Presenter mPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seeting_feed_info);
		userInfo = new UserInformation(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getString(R.string.feed_record_title));
		back=(TextView)findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		rightBtn=(TextView)findViewById(R.id.title_right_tv);
		rightBtn.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		rightBtn.setText(getString(R.string.feed_subit));
		rightBtn.setOnClickListener(this);
		inputEdit=(EditText)findViewById(R.id.fb_send_content);
		mContactStr=getString(R.string.feed_content_notnull);
		resources=getResources();
		picGridView=(MGridView)findViewById(R.id.growth_send_pic);
		// mPresenter is assigned only in setPresenter, so this constructor must have handed the
		// presenter back through it before the builder and start below read mPresenter.
		new FeedRecordPresenter(this, rmInstance);
		// Grid adapter with four columns and at most three pictures; picture taps go to the
		// presenter and deletions go to onDeleted.
		mShowImageAda=new ShowImage.Builder()
				.setColumn(4)
				.setPictCamerable(this)
				.setPicMaxCount(3)
				.setClickListener(mPresenter)
				.setDeleteListener(this).build(this,R.drawable.report_add);
		picGridView.setAdapter(mShowImageAda);
		mPresenter.start(this);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		    break;
		case R.id.title_right_tv:
			// An APN type of -1 is treated as no connection: the toast is shown and nothing is
			// submitted.
			if (NetUtils.getAPNType(getApplicationContext()) == -1) {
				ToastUtil.showToast(this,"网络连接异常，请稍后重试");
				return;
			}
			// Content is trimmed, so input made only of whitespace reaches the presenter as an
			// empty string.
			String content=inputEdit.getText().toString().trim();
			String userType = userInfo.getUserType();
			mPresenter.submit(content,userType);
		default:
		}
		
	}
	
	/***************************Umeng data *****************************************/
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page start here and the page end in onPause use the same page name so the analytics
		// calls pair up.
		UMengUtils.onPageStart("mine.feedback");
		UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("mine.feedback");
		UMengUtils.onActivityPause(this);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the shared loading dialog so it does not outlive the activity if it is destroyed
		// mid-submit.
		ShowDialog.dismissDialog();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		mPresenter.onActivityResult(requestCode,resultCode,intent);
	}
	
	@Override
	public void takenPhone() {
		// The keyboard is hidden before the presenter opens the picture flow.
		KeyBoardUtils.hideKeyboard(this);
		mPresenter.takePhone();
	}


	@Override
	public void setPresenter(FeedRecordContract.Presenter presenter) {
		mPresenter=presenter;
	}


	@Override
	public void showNoDataToast() {
		ToastUtil.showToast(this,mContactStr);
	}


	@Override
	public void showAddedImages(List<String> urlList) {
		gridViewDataChanged(urlList);
	}


	@Override
	public void showMultiImageSelector(int picCount,ArrayList<String> resultList) {
		Intent intent2 = new Intent(this, MultiImageSelectorActivity.class);
		// Passes the remaining count and the already chosen paths so the selector can preselect
		// them; SELECT_PICTRUE routes the result back here.
		intent2.putExtra("select_count_mode", 1);
		intent2.putExtra("max_select_count", picCount);
		intent2.putStringArrayListExtra("default_list", resultList);
		startActivityForResult(intent2, SELECT_PICTRUE);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	@Override
	public void showPicTooMore() {
		StaticClass.showToast2(this,getString(R.string.up_picture_max_three));
	}

	@Override
	public void beforeCommit() {
		KeyBoardUtils.hideKeyboard(this);
		// Disabling the button blocks a second submit while the loading dialog is up;
		// commitSuccess and commitError both enable it again.
		rightBtn.setClickable(false);
		ShowDialog.showDialog(this, "SendHomeworkActivity");
	}


	@Override
	public void commitSuccess() {
		ShowDialog.dismissDialog();
		String succ = resources.getString(R.string.feed_success);
		ToastUtil.showToast(this, succ);
		// Waiting 2000 ms keeps the success toast visible before the screen closes.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				rightBtn.setClickable(true);
				finish();
			}
		}, 2000);
	}


	@Override
	public void commitError(String code) {
		ShowDialog.dismissDialog();
		rightBtn.setClickable(true);
		// The error code is appended directly after the message text.
		ToastUtil.showToast(this,getResources().getString(R.string.report_error)+code);
	}


	@Override
	public void showDataTooLong() {
		ToastUtil.showToast(this,getResources().getString(R.string.feed_content_toolong));
	}
	
	private void gridViewDataChanged(List<String> data) {
		// Replaces the adapter's list with the picture list the presenter sent.
		mShowImageAda.setDate(data);	
	}


	@Override
	public void onDeleted(int order) {
		// Only the position is forwarded; the presenter owns the picture list.
		mPresenter.removeImage(order);
	}


	@Override
	public void showBigImage(ArrayList<String> imageList, int order) {
		Intent intent = new Intent();
		intent.setClass(this, PreviewPicture.class);
		intent.putStringArrayListExtra("urls", imageList);
		intent.putExtra("position", order);
		intent.putExtra("from", "growth");
		// Started with DELETE_PICTRUE so its result comes back through onActivityResult to the
		// presenter.
		startActivityForResult(intent,DELETE_PICTRUE);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
