/*
 * Edits one comment, made of typed text plus an optional voice recording, for one or more
 * students, then saves it. All three server calls post to the same evaluate/process endpoint, each
 * with its own "m" value. The shared requestListener sorts their replies by action id: 2 fetches a
 * template hint, 1 loads the existing comment, 4 saves. The template is fetched on open and again
 * on each "next" tap. The existing comment is loaded only when a single student was passed in.
 * Recording happens in ShortAudioActivity, and its result replaces mediaUrl and mediaDuration
 * before the save sends them. Leaving with typed text and no voice asks for confirmation first.
 */
package com.belneren.mexueteacher.activity.growup.teacherjiyu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.media.ShortAudioActivity;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.sdk.view.NormalRemindDialog;

import java.util.ArrayList;
import java.util.Map;

public class TeacherDianp extends BaseActivity {
	private TextView back_btn, studentname, studentname_qian, dianp_next;
	private String classid;
	private String pointId;
	/**
	 * Read from a serializable extra. It must hold at least one entry, because onCreate and
	 * initView index element 0, and also element 1 whenever the size is not 1.
	 */
	private ArrayList<TeacherjiyuBean.Data> studentlist;
	private String queries;
	private String termId;
	private String mediaUrl;
	private EditText dianp_content;
	private Button dianp_button, queding_button;
	private Dianpingbean bean;
	private TextView dianp_content2;
	private String teacherId;
	/**
	 * Comma-joined student ids that are sent to the recorder and to the save call.
	 */
	private String students;
	private String mediaDuration;

	public static Intent getIntent(Context context, String classid,
								   String pointId, ArrayList<TeacherjiyuBean.Data> studentlist, String queries,
								   String termId, String mediaUrl, String teacherId,
								   String mediaDuration) {
		Intent intent = new Intent(context, TeacherDianp.class);
		intent.putExtra("classid", classid);
		intent.putExtra("pointId", pointId);
		intent.putExtra("studentlist", studentlist);
		intent.putExtra("queries", queries);
		intent.putExtra("termId", termId);
		intent.putExtra("mediaUrl", mediaUrl);
		intent.putExtra("teacherId", teacherId);
		intent.putExtra("mediaDuration", mediaDuration);
		return intent;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacherdianp);
		classid = getIntent().getStringExtra("classid");
		pointId = getIntent().getStringExtra("pointId");
		studentlist = (ArrayList<TeacherjiyuBean.Data>) getIntent().getSerializableExtra(
				"studentlist");
		queries = getIntent().getStringExtra("queries");
		termId = getIntent().getStringExtra("termId");
		mediaUrl = getIntent().getStringExtra("mediaUrl");
		teacherId = getIntent().getStringExtra("teacherId");
		mediaDuration = getIntent().getStringExtra("mediaDuration");
		// Joins ids with a trailing comma and then drops the last character; ids 7 and 9 give
		// "7,9," and then "7,9". With an empty list, substring(0, -1) throws, so callers must pass
		// at least one student.
		StringBuffer stu = new StringBuffer();
		for (int i = 0; i < studentlist.size(); i++) {
			stu.append(studentlist.get(i).getStudentId()).append(",");
		}
		String student = stu.toString();
		students = student.substring(0, student.length() - 1);
		initView();

	}

	private void initView() {
		back_btn = (TextView) findViewById(R.id.back_btn);
		studentname = (TextView) findViewById(R.id.studentname);
		dianp_content = (EditText) findViewById(R.id.dianp_content);
		studentname_qian = (TextView) findViewById(R.id.studentname_qian);
		dianp_next = (TextView) findViewById(R.id.dianp_next);
		dianp_button = (Button) findViewById(R.id.dianp_button);
		queding_button = (Button) findViewById(R.id.queding_button);
		// The template request and the existing-comment request both write dianp_content and
		// complete asynchronously, so whichever reply arrives later decides the text shown.
		loadTopicDetail2();
		if (studentlist.size() == 1) {
			studentname.setText(studentlist.get(0).getUserName());
			loadTopicDetail();
		} else {
			// For example, with three students this shows "A、B等3人", naming the first two and the
			// total count.
			studentname.setText(studentlist.get(0).getUserName() + "、"
					+ studentlist.get(1).getUserName() + "等"
					+ studentlist.size() + "人");
		}
		// A non-empty mediaUrl from the caller means a voice comment already exists, so the button
		// offers to change it.
		if (!TextUtils.isEmpty(mediaUrl)) {
			dianp_button.setText("修改语音点评");
		}
		back_btn.setOnClickListener(this);
		dianp_button.setOnClickListener(this);
		dianp_next.setOnClickListener(this);
		queding_button.setOnClickListener(this);
	}

	/**
	 * Template index sent as currentIndex. It goes up by one on each "next" tap and is never reset
	 * or bounded here, so the server decides what an out-of-range index returns.
	 */
	private int num = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				// Leaves at once if no text was typed or a voice comment exists, and otherwise
				// asks first; onKeyDown applies the same rule to the hardware back key.
				if(TextUtils.isEmpty(dianp_content.getText().toString().trim()) || !TextUtils.isEmpty(mediaUrl))
					finish();
				else
					showRemindDialog(this, "确定要取消点评？", "确定", "取消", false);
				break;

			case R.id.dianp_next:
				num++;
				loadTopicDetail2();
				break;
			case R.id.dianp_button:
				// Request code 0 is the value onActivityResult checks before taking the recording.
				startActivityForResult(ShortAudioActivity.getIntent(this,
						students, termId, queries, "", "", 1), 0);
				break;
			case R.id.queding_button:
				// This progress dialog is closed either by the save success branch or by
				// messageFail.
				ShowDialog.showDialog(this, "正在处理...");
				loadTopicDetail4(classid, studentlist, pointId);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag =false;

		// The back key is fully handled here and returns false; every other key goes to the
		// default handling.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			String str = dianp_content.getText().toString().trim();
			if (!TextUtils.isEmpty(str)&&TextUtils.isEmpty(mediaUrl)) {
				showRemindDialog(this, "确定要取消点评？", "确定", "取消", false);
			}else {
				finish();
			}
		}else {
			  flag = super.onKeyDown(keyCode, event);
		}


		return flag;
	}


	private void showRemindDialog(Context context, String content,
								  String sureText, String cancelText, final boolean isAgainRecord) {
		// 必须是Activity的实例上下问
		NormalRemindDialog dialog = new NormalRemindDialog(this, "", content, sureText, cancelText, new NormalRemindDialog.OnNormalRemindListener() {
			@Override
			public void onRemind(View view) {
				switch (view.getId()){
					case R.id.sure_btn :
						finish();
						break;
				}

			}
		});
		dialog.show();
	}

	/***
	 * 点评
	 */
	private void loadTopicDetail() {
		UserInformation user = new UserInformation(this);
		/** 填充参数 */
		RequestMap params = new RequestMapChild(this);
		// Action 1 asks for the stored comment of the first, and only, student.
		params.put("m", "headTeacherCommentOne");
		params.put("userId", teacherId);
		params.put("classId", classid);
		params.put("studentId", studentlist.get(0).getStudentId());
		params.put("termId", termId);
		params.put("token", user.getToken());
		/** 请求网络 */
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "evaluate/process", params,
				requestListener, false, 30 * 1000, 1, 1);
	}

	/**
	 * 点评提示
	 */
	private void loadTopicDetail2() {
		UserInformation user = new UserInformation(this);
		/** 填充参数 */
		RequestMap params = new RequestMapChild(this);
		// Action 2 carries only the template index and the token.
		params.put("m", "getCommentTemplates");
		params.put("currentIndex", String.valueOf(num));
		params.put("token", user.getToken());

		/** 请求网络 */
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "evaluate/process", params,
				requestListener, false, 30 * 1000, 1, 2);
	}

	/**
	 * 上传
	 */
	private void loadTopicDetail4(String classid,
								  ArrayList<TeacherjiyuBean.Data> studentlist, String pointId) {
		UserInformation user = new UserInformation(this);
		/** 填充参数 */
		RequestMap params = new RequestMapChild(this);
		String textcontent = dianp_content.getText().toString().trim();
		// Action 4 sends every student id at once. mediaUrl and duration come from the intent or
		// the latest recording and may be null if neither supplied them.
		params.put("m", "saveComment");
		params.put("userId", teacherId);
		params.put("classId", classid);
		params.put("studentIds", students);
		params.put("termId", termId);
		params.put("pointId", pointId);
		params.put("content", textcontent);
		params.put("mediaUrl", mediaUrl);
		params.put("duration", mediaDuration);
		params.put("token", user.getToken());
		/** 请求网络 */
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "evaluate/process", params,
				requestListener, false, 30 * 1000, 1, 4);
	}

	/**
	 * One listener serves all three requests; the last argument of each post call, 1, 2 or 4,
	 * comes back here as actionId.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> headers,
							  String url, int actionId) {
			JsonValidator jsonValidator = new JsonValidator();
			boolean bs = jsonValidator.validate(response);
			// Save responses that fail JSON validation report a failure; others are dropped with no message.
			if (bs) {
				Gson gson = new Gson();
				switch (actionId) {
					case 1:
						bean = gson.fromJson(response, Dianpingbean.class);
						// A stored comment fills in the text and, when it has media, relabels the
						// voice button. This response does not set mediaUrl.
						if (bean.getSuccess()) {
							if (!TextUtils.isEmpty(bean.getTexContent())) {
								dianp_content.setText(bean.getTexContent());
							}
							if (!TextUtils.isEmpty(bean.getMediaContent())) {
								dianp_button.setText("修改语音点评");
							}
						} else {
							messageFail();
						}
						break;
					case 2:
						DianPContentBean contentbean = gson.fromJson(response, DianPContentBean.class);
						if (contentbean.getSuccess()) {
							dianp_content.setText(String.valueOf(contentbean.getContent()));

						} else {
							messageFail();
						}
						break;
					case 4:
						ShangchuanBean shangchuanBean2 = gson.fromJson(response,ShangchuanBean.class);
						// On success the caller receives RESULT_OK with an empty intent, and this
						// screen closes.
						if (shangchuanBean2.getSuccess()) {
							Toast.makeText(TeacherDianp.this, "保存成功",
									Toast.LENGTH_SHORT).show();
							ShowDialog.dismissDialog();

							Intent intent = new Intent();
							TeacherDianp.this.setResult(RESULT_OK, intent);
							finish();
						} else {
							messageFail();
						}
						break;
					default:
						break;
				}
			} else if (actionId == 4) {
				messageFail();
			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Errors from any action, including the background template and comment loads, show
			// the same toast and dismiss the progress dialog.
			messageFail();
		}
	};

	private void messageFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(TeacherDianp.this, "网络连接异常，请稍后重试");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The button is relabelled even when the result carries no extras; in that case mediaUrl
		// and mediaDuration keep their earlier values.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				mediaUrl = bundle.getString("webAudio");
				mediaDuration = bundle.getString("audioDuration");
			}
			dianp_button.setText("修改语音点评");
		}
	}

}
