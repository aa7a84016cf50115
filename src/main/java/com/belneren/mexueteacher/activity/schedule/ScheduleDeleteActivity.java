/*
 * Shows a received schedule grid in delete mode and returns the edited items to the caller.
 * initData reads the title, items and week list from the intent, then initView binds them, and the
 * grid itself tracks deletions. Only the confirm button sends those deletions back.
 */
package com.belneren.mexueteacher.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.sdk.adapter.ScheduleItemViewAdapter;
import com.belneren.sdk.dialog.ConfirmDialog;
import com.belneren.sdk.model.ScheduleItem;
import com.belneren.sdk.model.WeekItem;
import com.belneren.sdk.view.ScheduleGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:课程表中的课程删除
 */
public class ScheduleDeleteActivity extends BaseActivity {

	private ScheduleGridView<ScheduleItem> mScheduleGridView;
	private TextView mSure;
	private TextView mTitle;
	private TextView mDeleteAll;
	private String titleName;
	private List<WeekItem> weekItems;
	private ArrayList<ScheduleItem> data;
	private String mClassId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_delete);
		initData();
		initView();
	}

	private void initData(){
		Intent intent = getIntent();
		titleName = intent.getStringExtra("title");
		data = intent.getParcelableArrayListExtra("data");
		weekItems = intent.getParcelableArrayListExtra("week");
		mClassId = intent.getStringExtra("classId");
	}
	
	private void initView() {
		mScheduleGridView=(ScheduleGridView) findViewById(R.id.gv_schedule);
		mScheduleGridView.setItemViewAdapter(new ScheduleItemViewAdapter(this));
		// Delete mode is switched on before weeks and items are bound.
		mScheduleGridView.beginDelete();
		mScheduleGridView.bindWeeks(weekItems);
		mScheduleGridView.bindData(data);
		mSure = (TextView) findViewById(R.id.sure);
		mDeleteAll=(TextView)findViewById(R.id.delete_all);
		mTitle=(TextView)findViewById(R.id.title);
		mSure.setOnClickListener(this);
		mDeleteAll.setOnClickListener(this);
		mTitle.setText(titleName);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.delete_all:
			showConfirmDialog();
			break;
		case R.id.sure:
			// The grid's current items, after any deletions, go back under the key result with
			// RESULT_OK.
			ArrayList<ScheduleItem> intentData = mScheduleGridView.getData();
			Intent intent = new Intent();
			intent.putExtra("result", intentData);
			setResult(RESULT_OK, intent);
			finish();
			// Called right after finish so the exit slides down instead of using the default
			// transition.
			overridePendingTransition(0, R.anim.slide_out_bottom);
			break;

		default:
			break;
		}
	}

	/**
	 * 编辑课程表
	 */
	private static final int publishTeaSyllabus = ConstulInfo.ActionNet.publishTeaSyllabus
			.ordinal();

	/**
	 * 全部删除
	 */
	private ConfirmDialog mConfirmDialog;

	private void showConfirmDialog() {
		// The dialog is built lazily, and cancleConfirmDialog discards it, so each call after a
		// dismissal builds a new one.
		if (mConfirmDialog == null) {
			mConfirmDialog = new ConfirmDialog(this,
					R.string.schedule_confirm_delete_all, true);
			mConfirmDialog.setOkButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deleting all changes only the grid, and nothing is returned until the
					// confirm button is pressed.
					mScheduleGridView.deleteAll();
					cancleConfirmDialog();
				}
			}, "确定");
			mConfirmDialog.setCancaleButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancleConfirmDialog();
				}
			}, "取消");
		}
		// Skips showing while the activity is finishing.
		if (this != null && !isFinishing()) {
			mConfirmDialog.setCanceledOnTouchOutside(false);
			mConfirmDialog.show();
		}
	}

	/**
	 * 隐藏信息提示框并清空该对象
	 */
	private void cancleConfirmDialog() {
		if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
			mConfirmDialog.dismiss();
		}
		// Cleared even when not showing, so the next showConfirmDialog starts fresh.
		mConfirmDialog = null;
	}

	@Override
	public void onBackPressed() {
		// There is no setResult here, so the caller gets RESULT_CANCELED and any deletions are
		// dropped.
		finish();
		overridePendingTransition(0,R.anim.slide_out_bottom);
	}
}
