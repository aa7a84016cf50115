/*
 * Shows one day's lessons for a class and lets the teacher swap the course passed in by the caller
 * into chosen lessons, or undo such swaps, then saves the result. onCreate reads the day and
 * course from the intent and calls getCourse. The shared requestListener routes each reply by its
 * action id, either filling ChangeCourseAdapter (GETCOURSE) or closing the screen (SAVECOURSE).
 * Taps on a row come back through onChangeCourse, which edits the adapter's SubjectItem objects in
 * place, and saveCourse later reads those same objects to build its request.
 */
package com.belneren.mexueteacher.activity.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.model.SubjectItem;

import java.io.StringReader;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * desc:课程调课时间
 */
public class ChangeCourseActivity extends BaseActivity implements ChangeCourseAdapter.OnChangeCourseListener {
	
	/**
	 * Action ids passed to RequestManager.post and matched in requestListener.onSuccess to tell
	 * the two syllabus replies apart.
	 */
	private static final int GETCOURSE = 1;    //调课课程
	private static final int SAVECOURSE = 2;   //保存调课信息
	
	/**
	 * Handles both requests. The loading dialog is dismissed first, so a null or invalid reply
	 * ends quietly with no list update and no message.
	 */
	protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		Gson gson = new Gson();
		@Override
		public void onSuccess(String result, Map<String, String> headers,
				String url, int actionId) {
			ShowDialog.dismissDialog();
			if(result != null){
				try{
					boolean bol = new JsonValidator().validate(result);
					if(!bol)
						return;
					JsonReader reader = new JsonReader(new StringReader(result));
					switch (actionId) {
						case GETCOURSE:
							CourseResponse resourse = gson.fromJson(reader, CourseResponse.class);
							if(resourse != null && resourse.getData() != null && resourse.getData().size() > 0){
								// Every lesson not already replaced gets its normal name and
								// colour preset to the incoming course, so a later tap in
								// onChangeCourse swaps them onto the row. Replaced lessons keep
								// what the server sent.
								for(int i = 0; i < resourse.getData().size(); i++){
									if(resourse.getData().get(i).isReplaceFlag() == false){
										resourse.getData().get(i).setNormalColor(subjectItem.getNewBgColor());
										resourse.getData().get(i).setNormalName(subjectItem.getTitleName());
									}
								}
								mAdapter.setData(resourse.getData());
								mAdapter.notifyDataSetChanged();
							}
							break;
						case SAVECOURSE:
							// Before closing, saving raises the save-course-success flag on
							// TsApplication. The reply body is not read beyond the JSON check.
							if(TsApplication.getInstance() != null){
								TsApplication.getInstance().setSaveCourseSuccess(true);
							}
							finish();
							break;
						
					}
				}catch (JsonIOException e){
					e.printStackTrace();
				}
			}
		};

		@Override
		public void onRequest() {}

		@Override
		public void onError(String result, String url, int actionId) {
			ShowDialog.dismissDialog(ChangeCourseActivity.this);
			StaticClass.showToast2(ChangeCourseActivity.this,"网络连接异常，请稍后重试");
		};
	};
	
	/**
	 * Builds the launch intent. time is used both as the screen title and as the day sent to the
	 * server, and subjectItem is read back with getSerializableExtra.
	 */
	public static Intent getIntent(Context context, String time, SubjectItem subjectItem){
		Intent intent = new Intent(context, ChangeCourseActivity.class);
		intent.putExtra("time", time);
		intent.putExtra("subjectItem", subjectItem);
		return intent;
	}
	
	private String time;
	private SubjectItem subjectItem;
	private XListView mListView;
	private TextView backBtn;
	private TextView saveBtn;
	private TextView titleName;
	
	private UserInformation userInformation;//账号信息
	private UserInfoItem userInfoItem;
	
	private ChangeCourseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_course);
		time = getIntent().getStringExtra("time");
		subjectItem = (SubjectItem)getIntent().getSerializableExtra("subjectItem");
		mListView = (XListView)findViewById(R.id.mlistview);
		backBtn = (TextView)findViewById(R.id.title_return);
		saveBtn = (TextView)findViewById(R.id.save);
		titleName = (TextView)findViewById(R.id.title_name);
		titleName.setText(time);
		// Pull refresh and load-more are switched off, so the list is filled only by the getCourse
		// reply.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mAdapter = new ChangeCourseAdapter(this);
		mAdapter.setOnChangeCourseListener(this);
		mListView.setAdapter(mAdapter);
		backBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		userInformation = TokUseriChSingle.getUserUtils(this);
		if(userInformation != null && userInformation.getClassList() != null && userInformation.getClassList().size() > 0){
			userInfoItem = userInformation.getClassList().get(0);
		}
		// The dialog stays up until requestListener dismisses it in onSuccess or onError.
		ShowDialog.showDialog(this, "正在加载...");
		getCourse();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			break;
		case R.id.save:
			ShowDialog.showDialog(this, "正在加载...");
			saveCourse();
		default:
			break;
		}
	}
	
	/**
	 * 获取调课课程
	 */
	protected void getCourse(){
		// Requests the lessons of the day in time. kClassId is added only when a course was passed
		// in, and the result arrives in onSuccess under GETCOURSE.
		RequestMap map = new RequestMapChild(this);
		map.put("m", "getSyllabusByDay");
		if(userInformation != null)
			map.put("userId", userInformation.getUserId());
		if(subjectItem != null)
			map.put("kClassId", subjectItem.getClassId());
		map.put("termId", userInformation.getTermId());
		map.put("schoolId", userInformation.getSchoolId());
		map.put("day", time);
		RequestManager.getInstance().post(ConstulInfo.URL_API+"syllabus",
				map, requestListener, false, ConstulInfo.TIMEOUTCOUNT, GETCOURSE, GETCOURSE);
	}
	
	/**
	 * 保存调课结果
	 */
	protected void saveCourse(){
		// Sends only rows whose changed flag is set, so a row tapped twice is left out. Each such
		// row goes to replaceSorts if it is now replaced, or to revertSorts if its swap was
		// undone.
		RequestMap map = new RequestMapChild(this);
		map.put("m", "saveSpecialCourse");
		if(userInformation != null)
			map.put("userId", userInformation.getUserId());
		map.put("kClassId", subjectItem.getClassId());
		map.put("termId", userInformation.getTermId());
		map.put("schoolId", userInformation.getSchoolId());
		map.put("day", time);
		if(subjectItem != null)
			map.put("courseId", subjectItem.getCourseId());
		StringBuffer replaceBuffer = new StringBuffer();
		StringBuffer revertBuffer = new StringBuffer();
		// Sort numbers are 1-based to match the lesson numbers the adapter shows. For example,
		// rows 0 and 2 newly replaced and row 1 reverted give replaceSorts "1,3" and revertSorts
		// "2".
		for(int i = 0; i < mAdapter.getCount(); i++){
			if(mAdapter.getItem(i).isChanged()){
				if(mAdapter.getItem(i).isReplaceFlag())
					replaceBuffer.append(String.valueOf(i + 1)).append(",");
				else
					revertBuffer.append(String.valueOf(i + 1)).append(",");
			}
		}
		// The trailing comma is cut off, and an empty list leaves the parameter out entirely.
		if(!TextUtils.isEmpty(replaceBuffer.toString()))
			map.put("replaceSorts", replaceBuffer.toString().substring(0, replaceBuffer.toString().length() - 1));
		if(!TextUtils.isEmpty(revertBuffer.toString()))
			map.put("revertSorts", revertBuffer.toString().substring(0, revertBuffer.toString().length() - 1));
		RequestManager.getInstance().post(ConstulInfo.URL_API+"syllabus",
				map, requestListener, false, ConstulInfo.TIMEOUTCOUNT, SAVECOURSE, SAVECOURSE);
	}

	@Override
	public void onChangeCourse(int position) {
		// Each tap flips replaceFlag and changed and swaps the shown name and colour with the
		// stored normal ones. A second tap returns both flags and the name to their starting
		// values.
		SubjectItem subjectItem = mAdapter.getItem(position);
		if(subjectItem.isReplaceFlag()){					//调课接口数据处理
			subjectItem.setReplaceFlag(false);
		}else{
			subjectItem.setReplaceFlag(true);
		}
		if(subjectItem.isChanged()){						//页面数据处理
			subjectItem.setChanged(false);
			String name = subjectItem.getTitleName();
			subjectItem.setTitleName(subjectItem.getNormalName());
			subjectItem.setNormalName(name);
			String bgcolorStr = subjectItem.getNewBgColor();
			subjectItem.setBgColor(subjectItem.getNormalColor());
			subjectItem.setNormalColor(bgcolorStr);
		}else{
			subjectItem.setChanged(true);
			String name = subjectItem.getNormalName();
			subjectItem.setNormalName(subjectItem.getTitleName());
			subjectItem.setTitleName(name);
			// The current colour is read as a string through getNewBgColor and stored as the
			// normal colour, while the previous normal colour becomes the displayed one.
			String bgcolorStr = subjectItem.getNormalColor();
			subjectItem.setNormalColor(subjectItem.getNewBgColor());
			subjectItem.setBgColor(bgcolorStr);
		}
		// The adapter holds these same objects, so a redraw is enough to show the change.
		mAdapter.notifyDataSetChanged();
	}
}
