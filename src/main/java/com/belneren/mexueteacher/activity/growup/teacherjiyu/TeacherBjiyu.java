/*
 * Hosts the student list screen for writing comments and switches it between single and
 * multi-student commenting. Each onResume builds a new TeachersStuFragment from the four intent
 * extras and returns the screen to single mode. The duorendianp button's label doubles as the mode
 * flag: "多人点评" means single mode and "确定" means multi-select. The public static studentlists is
 * the selection shared with the fragment. It is cleared when multi-select starts, and the
 * fragment's start() is called only once it holds at least one entry.
 */
package com.belneren.mexueteacher.activity.growup.teacherjiyu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.view.tablayout.CommonTabLayout;

import java.util.ArrayList;

/**
 * 点评
 */
public class TeacherBjiyu extends BaseActivity {
	private String classId;
	private String queries, teacherId;
	private TeachersStuFragment teachersStuFragment;
	private TextView back_btn, duorendianp;
	private boolean duoren;
	private UserInformation userInformation;
	/**
	 * Static, so every instance of this screen and anything else that reads it shares one list;
	 * its contents outlive the activity.
	 */
	public static ArrayList<TeacherjiyuBean.Data> studentlists = new ArrayList<TeacherjiyuBean.Data>();
	private UserInfoItem userInfoItem;
	private ArrayList<UserInfoItem> classlist = new ArrayList<UserInfoItem>();
	private String termId;
	private CommonTabLayout teacher_commonTabLayout;

	/**
	 * The extra keys here must match the ones read back in onCreate.
	 */
	public static Intent getIntent(Context context, String classId, String queries, String teacherId, String termId) {
		Intent intent = new Intent(context, TeacherBjiyu.class);
		intent.putExtra("classId", classId);
		intent.putExtra("queries", queries);
		intent.putExtra("teacherId", teacherId);
		intent.putExtra("termId", termId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacherbjiyu);
		userInformation = TokUseriChSingle.getUserUtils(this);
		classId = getIntent().getStringExtra("classId");
		queries = getIntent().getStringExtra("queries");
		teacherId = getIntent().getStringExtra("teacherId");
		termId = getIntent().getStringExtra("termId");
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Replacing the fragment on every resume rebuilds the list after returning from another
		// screen. The next two lines then leave multi-select mode.
		loadTopicDetail();
		duorendianp.setText("多人点评");
		duoren = false;
	}

	private void loadTopicDetail() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// 隐藏没有用到的Fragment
		hide(transaction);
		teachersStuFragment = new TeachersStuFragment(classId, queries, teacherId, termId);

		transaction.replace(R.id.teacher_framelayout, teachersStuFragment);
		transaction.commit();
	}

	private void initView() {
		back_btn = (TextView) findViewById(R.id.back_btn);
		duorendianp = (TextView) findViewById(R.id.duorendianp);
		teacher_commonTabLayout = (CommonTabLayout) findViewById(R.id.teacher_commonTabLayout);

		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		duorendianp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In "确定" mode a press does nothing while nothing is selected. This handler never
				// changes the label back; only onResume does.
				if (duorendianp.getText().toString().trim().equals("确定")) {
					if (studentlists.size()>0) {
						teachersStuFragment.start();
					} 					
				} else {
					if (duoren) {
						duoren = false;
					} else {
						// Entering multi-select clears any earlier selection, so the shared list
						// starts empty.
						studentlists.clear();
						duorendianp.setText("确定");
						duoren = true;
					}
					teachersStuFragment.setDuoxuan(duoren);
				}
			}
		});

	}

	private void hide(FragmentTransaction transaction) {
		if (teachersStuFragment != null) {
			transaction.hide(teachersStuFragment);
		}
	}
}
