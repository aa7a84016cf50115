/*
 * Lets a teacher select several students from a class list passed in through intent extras, then
 * hands the selected IDs and names to SendSmallFlowersActivity for a group evaluation. Selection
 * state lives on each GradeRedBlueCircle in mContactSend, which is shared with the list adapter.
 * Row clicks, the header's select-all toggle and the letter side bar all act on that list, and a
 * running count mSelectNum is kept in step with it. Red and blue flower dialogs post an evaluation
 * to evaluate/process and, on success, bump the counters in the application-wide grade list. A
 * successful result from the next screen closes this one with RESULT_OK.
 */
package com.belneren.mexueteacher.activity.setting.evaluate;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.adapter.setting.EvaContactSendAdapter;
import com.belneren.mexueteacher.model.evaluate.EvaFloQueSend;
import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;
import com.belneren.mexueteacher.model.evaluate.GradeRedBlueCircle;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.MixpanelUtil;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.view.SideBar;
import com.belneren.mexueteacher.view.SideBar.OnTouchingLetterChangedListener;
import com.belneren.mexueteacher.widge.dialog.BlueFlowerDialog;
import com.belneren.mexueteacher.widge.dialog.RedFlowerDialog;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaContactMessSendActivity extends BaseActivity implements OnItemClickListener, OnTouchingLetterChangedListener {

	/**
	 * Request code passed to startActivityForResult in send() and matched again in
	 * onActivityResult.
	 */
	private static int SEND_FLOWER = 1000;
	
	/**
	 * Evaluation points read from the "flowerTitleDialog" extra; forwarded as "points" to the next
	 * screen, and indexed by the num a dialog reports back.
	 */
	private List<EvaluatPoint> mFlowerTitles;
	private RequestManager rmInstance;
	private RedFlowerDialog rfd;
	private BlueFlowerDialog bfd;
	private ListView mContact;
	private TextView mContactNum;

	private ImageView mCheckAllIv;		//全选/取消全选
	private TextView mCheckAllTv;		//全选/取消全选

	/**
	 * Running count kept by onItemClick, checkAllContact and clearAllContact; it drives the header
	 * count and the dialog wording, separately from selectNum.
	 */
	private int mSelectNum;		//总选择
	/**
	 * Starts empty and is replaced in initData by the "gradeContact" extra before initView builds
	 * the adapter on it, so the adapter and this activity share one list instance.
	 */
	private List<GradeRedBlueCircle> mContactSend = new ArrayList<GradeRedBlueCircle>();
	private Button mCenter;
	private String className;

	/**
	 * Filled only when mIsToday is 0; the success handlers index it with positions selected in
	 * mContactSend, so both lists are expected to share order and length.
	 */
	private List<GradeRedBlueCircle> getmGradeStu;
	private int mIsToday;
	private EvaContactSendAdapter mContactSendAdapter;

	private String blueTitle1;
	private String blueTitle2;
	private String toastNo;

	private ArrayList<String> studentNames = new ArrayList<String>();
	/**
	 * Set true by isSend when any row is selected, and cleared only after the next screen is
	 * launched.
	 */
	private boolean send;
	/**
	 * Comma-joined IDs from the last getStudentIds call; it keeps its previous value (initially
	 * null) when nothing is selected.
	 */
	private String studentIdStr;
	private String title1 ;
	private String title2 ;
	private String title3 ;
	private String title4 ;
	/**
	 * Mirrors the header toggle; onItemClick recomputes it from whether every row is selected.
	 */
	private boolean isCheckAll;
	private Resources resources;

	private String tokensp;
	private String userIdsp;

	/**
	 * Handle of the most recent post, cancelled when the user presses back.
	 */
	private LoadControler mLoadControler = null;
	/**
	 * Selection count recomputed by each getStudentIds call; send() requires it to exceed 1.
	 */
	private int selectNum;

	/**
	 * Enum ordinals passed as the action ID to post and handed back to the listener, which uses
	 * them to tell red requests from blue ones.
	 */
	private static final int ReleaseRedFlower = ConstulInfo.ActionNet.ReleaseRedFlower.ordinal();
	
	private static final int ReleaseRequestion = ConstulInfo.ActionNet.ReleaseRequestion.ordinal();

	private SideBar mSideBar;
	private TextView mTvLargeLetter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_contact_send);
		// initData must run first, because initView reads className and wraps mContactSend in the
		// adapter.
		initData();
		initView();
	}

	private void initView() {
		resources = getResources();

		findViewById(R.id.title_return).setOnClickListener(this);

		TextView progru = (TextView) findViewById(R.id.banji_progress);
		progru.setText(className);
		progru.setCompoundDrawables(null, null, null, null);
		
		mContact = (ListView) findViewById(R.id.contact_send_pross);
		
		mCenter = (Button) findViewById(R.id.title_request);
		// The send button starts visible but dimmed (mass_text) until some student is selected.
		mCenter.setVisibility(View.VISIBLE);
		mCenter.setOnClickListener(this);


		mCenter.setTextColor(resources.getColor(R.color.mass_text));

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contacttitleView = inflater.inflate(R.layout.activity_grade_rdeblue_sendall_header, null);

		mContactNum = (TextView) contacttitleView.findViewById(R.id.contact_stud_num);

		contacttitleView.findViewById(R.id.re_check_all).setOnClickListener(this);
		mCheckAllIv = (ImageView) contacttitleView.findViewById(R.id.iv_check_all);
		mCheckAllTv = (TextView) contacttitleView.findViewById(R.id.tv_check_all);
		// The header is added before setAdapter and sits at list position 0, so adapter positions
		// are shifted by one in the ListView.
		mContact.addHeaderView(contacttitleView);
		
		View footer = getLayoutInflater().inflate(R.layout.list_footer_contact_many, null);
		mContact.addFooterView(footer);
		
		// The adapter holds the same list, so setSelect changes appear after notifyDataSetChanged
		// without copying data.
		mContactSendAdapter = new EvaContactSendAdapter(this, mContactSend);
		mContact.setAdapter(mContactSendAdapter);
		
		mContact.setOnItemClickListener(this);
		
		title1 = getString(R.string.progress_red_flower_dialog_title1);
		title2 = getString(R.string.progress_red_flower_dialog_title2);
		title3 = getString(R.string.progress_red_flower_dialog_title3);
		title4 = getString(R.string.progress_red_flower_dialog_title4);

		blueTitle1 = getString(R.string.progress_blue_flower_dialog_title1);
		blueTitle2 = getString(R.string.progress_blue_flower_dialog_title2);
		rmInstance = RequestManager.getInstance();

		tokensp = ConstulTokenUserid.getToken(this);
		userIdsp = ConstulTokenUserid.getUserId(this);

		mSideBar = (SideBar) findViewById(R.id.sb_name_letter);
		mTvLargeLetter = (TextView) findViewById(R.id.tv_large_letter);
		mSideBar.setTextView(mTvLargeLetter);
		// The side bar gets its alphabet minus the first entry.
		mSideBar.setB(getShortLetters());
		mSideBar.setOnTouchingLetterChangedListener(this);
	}

	// 去掉字母表的第一项
	private String[] getShortLetters() {
		String[] srcLetters = mSideBar.mLetters;
		// If mLetters has n entries, the copy has n-1, taken from source index 1 onward. mLetters
		// needs at least one entry, since n-1 is used as the array size.
		String[] newLetters = new String[srcLetters.length - 1];
		System.arraycopy(srcLetters, 1, newLetters, 0, srcLetters.length - 1);
		return newLetters;
	}


	@SuppressWarnings("unchecked")
	private void initData() {
		// Assumes the launching intent carries extras; every key below is read from this bundle.
		Bundle bundle = getIntent().getExtras();

		Serializable contactSer = bundle.getSerializable("gradeContact");

		if (contactSer != null) {
			
			// Unchecked cast (hence the suppression); if the extra is absent, the empty list from
			// the field initializer is kept.
			mContactSend = (List<GradeRedBlueCircle>) contactSer;

		}

		Serializable seriaTitles = bundle.getSerializable("flowerTitleDialog");
		if (seriaTitles != null) {
			mFlowerTitles = (List<EvaluatPoint>) seriaTitles;
		}
		
		// getInt yields 0 for a missing key, so an absent value behaves like 0 and loads the
		// application-wide grade list.
		mIsToday = bundle.getInt("isTodayNum");

		if (mIsToday == 0) {
			getmGradeStu = TsApplication.getAppInstance().getmGradeStu();

		}
		
		className = bundle.getString("className");

		toastNo = getResources().getString(R.string.progress_dialog_toast_no);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return: // 返回
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.re_check_all:
			// Flips between select-all and clear-all, updating the header icon and label before
			// changing the rows.
			if (isCheckAll) {
				mCheckAllIv.setBackgroundResource(R.drawable.progress_contact_normal);
				mCheckAllTv.setText("" + resources.getString(R.string.check_all));
					isCheckAll = false;
					clearAllContact();
			} else {
				mCheckAllIv.setBackgroundResource(R.drawable.progress_contact_select);
				mCheckAllTv.setText("" + resources.getString(R.string.cancel_check_all));
				isCheckAll = true;
				checkAllContact();
			}
			break;
		case R.id.title_request:
			send();
			break;
		}
	}

	private void send() {
		// isSend sets the send flag and the button color; getStudentIds then recomputes selectNum
		// and studentNames, which the check and the intent below rely on.
		isSend();
		String studentIds = getStudentIds();
		if (send) {
			// For example, one selected student shows the "need more than one" toast, while three
			// selected launch the group screen with the three names and "id1,id2,id3".
			if (selectNum > 1) {
				Intent intent = new Intent(this, SendSmallFlowersActivity.class);
				intent.putExtra("points", (Serializable) mFlowerTitles);
				intent.putExtra("type", "mass");
				intent.putStringArrayListExtra("student_name", studentNames);
				intent.putExtra("student_Id", studentIds);
				startActivityForResult(intent, SEND_FLOWER);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

				overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);

				// Reset so the next press needs isSend to find a selection again.
				send = false;
			} else {
				StaticClass.showToast2(this, resources.getString(R.string.contact_need_one_above));
			}
		}
	}

	/**
	 * Only ever sets send to true; with no selection it just dims the button and leaves send
	 * unchanged.
	 */
	private void isSend() {
		for (int i = 0; i < mContactSend.size(); i++) {
			boolean select = mContactSend.get(i).isSelect();
			if (select) {
				send = true;
				mCenter.setTextColor(resources.getColor(R.color.White));
				return;
			}
		}
		mCenter.setTextColor(resources.getColor(R.color.mass_text));
	}

	/**
	 * 根据是否有选中学生设置发送按钮颜色
	 */
	private void isChangeColor() {
		// Same scan as isSend, used after row clicks, but it leaves the send flag alone.
		for (int i = 0; i < mContactSend.size(); i++) {
			boolean select = mContactSend.get(i).isSelect();
			if (select) {
				mCenter.setTextColor(resources.getColor(R.color.White));
				return;
			}
		}

		mCenter.setTextColor(resources.getColor(R.color.mass_text));
	}

	


	
	// 获取人数显示对话框
	private void blueFlowerDialogShow() {

		
			// The message names the first selected student: with one selected it is
			// title1+name+blueTitle1, with four it is title1+name+title3+"4"+blueTitle2.
			if (mSelectNum == 0) {
				noPersonShow();
			} else {
				String name = getName();
				StringBuilder sb = new StringBuilder();
				if (mSelectNum == 1) {
					name = sb.append(title1).append(name).append(blueTitle1).toString();
				} else {
					name = sb.append(title1).append(name).append(title3).append(mSelectNum).append(blueTitle2).toString();
				}
				bfd = new BlueFlowerDialog(EvaContactMessSendActivity.this, name, mFlowerTitles);

				bfd.setmRedFlowerInteface(new BlueFlowerDialog.BlueFlowerOk() {
					
					@Override
					public void success(String content, int num) {
						String studentIds = getStudentIds();
						
						// num is the index the dialog chose in mFlowerTitles; a null or empty list
						// shows toastNo instead of posting.
						if (mFlowerTitles != null && mFlowerTitles.size() > 0) {

							MixpanelUtil.MixpanelEval(EvaContactMessSendActivity.this, "问题");
							releaseRequestion(content, mFlowerTitles.get(num), studentIds);

						} else {
							StaticClass.showToast2(EvaContactMessSendActivity.this, toastNo);
						}
						
						
					}
				});
				
				
				
				bfd.show();
			}
		
	}
	
	// 获取人数显示对话框
	private void redFlowerDialogShow() {
			// Same message scheme as the blue dialog, but with title2 for a single student and
			// title4 for a group.
			if (mSelectNum == 0) {
				noPersonShow();
			} else {
				String name = getName();
				StringBuilder sb = new StringBuilder();
				if (mSelectNum == 1) {
					name = sb.append(title1).append(name).append(title2).toString();
				} else {
					name = sb.append(title1).append(name).append(title3).append(mSelectNum).append(title4).toString();
				}
				rfd = new RedFlowerDialog(EvaContactMessSendActivity.this, name, mFlowerTitles);
				rfd.setmRedFlowerInteface(new RedFlowerDialog.RedFlowerOk() {
					
					@Override
					public void success(String content, int num) {
						
						String studentIds = getStudentIds();
						// As with the blue dialog, nothing is posted when there are no evaluation
						// points to index.
						if (mFlowerTitles != null && mFlowerTitles.size() > 0) {
							MixpanelUtil.MixpanelEval(EvaContactMessSendActivity.this, "奖励");
							releaseRedFlower(content, mFlowerTitles.get(num), studentIds);

						} else {
							StaticClass.showToast2(EvaContactMessSendActivity.this, toastNo);
						}
					}
				});
				rfd.show();
			}
	}
	
	/**
	 发送红花
	 */
	private void releaseRedFlower(String content, EvaluatPoint evaluatPoint, String studentIds) {
		// A progress dialog is shown before the request; the listener dismisses it on success and
		// on the two flower-action errors.
		ShowDialog.showDialog(EvaContactMessSendActivity.this, "EvaContactMessSendActivity");
		RequestMap requestMap = new RequestMap();
		requestMap.put("token", tokensp);
		requestMap.put("userId", userIdsp);
		requestMap.put("m", "addProcessComment");
		// Red and blue requests differ only in propertyType (1 here, -1 for blue) and in the
		// action ID used to route the reply.
		requestMap.put("propertyType", "1");
		requestMap.put("studentIds", studentIds);
		requestMap.put("pointId", evaluatPoint.getId());
		requestMap.put("content", content);
		
		String url = ConstulInfo.URL_API + "evaluate/process";
		// The timeout is 30 * 1000 ms, so 30 seconds.
		mLoadControler = rmInstance.post(url, requestMap, requestListener, false, 30 * 1000, 1, ReleaseRedFlower);
	}
	
	/**
	 * 发送蓝花
	 */
	private void releaseRequestion(String content, EvaluatPoint evaluatPoint, String studentIds) {
		ShowDialog.showDialog(EvaContactMessSendActivity.this, "EvaContactMessSendActivity");
		RequestMap requestMap = new RequestMap();
		requestMap.put("token", tokensp);
		requestMap.put("userId", userIdsp);
		requestMap.put("m", "addProcessComment");
		requestMap.put("propertyType", "-1");
		requestMap.put("studentIds", studentIds);
		requestMap.put("pointId", evaluatPoint.getId());
		requestMap.put("content", content);
		
		String url = ConstulInfo.URL_API + "evaluate/process";
		mLoadControler = rmInstance.post(url, requestMap, requestListener, false, 30 * 1000, 1, ReleaseRequestion);
	}
	/**
	 * 网络请求监听器
	 */
	private RequestListener requestListener = new RequestListener() {
		// Reused across replies and reset to null before each parse, so a parse failure falls
		// through to releaseFail.
		private EvaFloQueSend evaluTea;

		@Override
		public void onSuccess(String jsonstr, Map<String, String> header, String url, int actionID) {

			ShowDialog.dismissDialog();
			JsonValidator jsonValidator = new JsonValidator();
			// Bodies that are not valid JSON skip Gson and go straight to the failure toast.
			boolean isJson = jsonValidator.validate(jsonstr);
			if (isJson) {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(jsonstr));
				evaluTea = null;
				try {
					evaluTea = gson.fromJson(reader, EvaFloQueSend.class);
				} catch (JsonIOException e) {
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Replies with any other action ID are parsed but otherwise ignored.
				if (actionID == ReleaseRedFlower) {
					// 群发红花
					if (evaluTea != null && evaluTea.isSuccess()) {
						releaseRedSucce(evaluTea.getMsg());
					} else {
						releaseFail();
					}

				} else if (actionID == ReleaseRequestion) {
					// 群发蓝花
					if (evaluTea != null && evaluTea.isSuccess()) {
						releaseBlueSucce(evaluTea.getMsg());
					} else {
						releaseFail();
					}
				}
			} else {
				releaseFail();
			}
		}

		@Override
		public void onRequest() {

		}

		@Override
		public void onError(String errorMsg, String url, int actionID) {
			// For flower actions the user sees two toasts: the error message first, then the
			// generic network failure text.
			StaticClass.showToast2(EvaContactMessSendActivity.this, errorMsg);
			if (actionID == ReleaseRedFlower || actionID == ReleaseRequestion) {
				ShowDialog.dismissDialog();
				releaseFail();
			}
		}
	};


	/**
	 * Shows the server message, increments the red counts, and dismisses rfd, so rfd must have
	 * been created by redFlowerDialogShow.
	 */
	private void releaseRedSucce(String jsonstr) {
		StaticClass.showToast2(EvaContactMessSendActivity.this, jsonstr);
		redDialogSuc();
		diss();
	}
	
	/**
	 * Blue counterpart: it increments issue counts and dismisses bfd, which blueFlowerDialogShow
	 * must have created.
	 */
	private void releaseBlueSucce(String jsonstr) {
		StaticClass.showToast2(EvaContactMessSendActivity.this, jsonstr);
		blueDialogSuc();
		dissBlue();
	}

	private void releaseFail() {
		StaticClass.showToast2(EvaContactMessSendActivity.this, "网络连接异常，请稍后重试");
	}

	// 未选择学生时提示
	private void noPersonShow() {
		String noPerson = getString(R.string.progress_contact_send_check);
		Toast.makeText(getApplicationContext(), noPerson, Toast.LENGTH_SHORT)
				.show();
	}

	// 返回第一个选中学生的名字
	private String getName() {
		// Stops at the first selected row and returns "" when none is selected.
		StringBuilder sb = new StringBuilder();
		int size = mContactSend.size();
		for (int x = 0; x < size; x++) {
			GradeRedBlueCircle contact = mContactSend.get(x);
			boolean select = contact.isSelect();
			String name;
			if (select) {
				name = contact.getUserName();
				sb.append(name);
				break;
			}
		}
		String result = sb.toString();
		return result;
	}
	

	/**
	 * 返回选中学生ID
	 */
	private String getStudentIds() {
		// Both studentNames and selectNum are rebuilt on every call. For example, selected IDs 12
		// and 40 build ",12,40", and substring(1) gives "12,40".
		studentNames.clear();
		selectNum = 0;
		StringBuilder sb = new StringBuilder();
		int size = mContactSend.size();
		for (int x = 0; x < size; x++) {
			GradeRedBlueCircle contact = mContactSend.get(x);
			boolean select = contact.isSelect();
			if (select) {
				selectNum++;
				sb.append("," + contact.getStudentId());
				studentNames.add(contact.getUserName());
			}
		}
		// Only overwrites studentIdStr when at least one ID was appended.
		if(sb.length() > 1){
			studentIdStr = sb.substring(1, sb.length()).toString();
		}
		return studentIdStr;
	}

	/**
	 * 更新数据清空所有学生选中状态
	 */
	private void clearAllContact() {
		boolean select;
		int size = mContactSend.size();
		for (int x = 0; x < size; x++) {
			GradeRedBlueCircle contact = mContactSend.get(x);
			select = contact.isSelect();
			if (select) {
				select = false;
				contact.setSelect(select);
			}
		}
		mContactSendAdapter.notifyDataSetChanged();
		// Both counters are zeroed and the button is dimmed, matching the now-empty selection.
		mSelectNum = 0;
		selectNum = 0;
		mContactNum.setText("" + mSelectNum);
		mCenter.setTextColor(resources.getColor(R.color.mass_text));
	}

	/**
	 * 更新数据全选所有学生
	 */
	private void checkAllContact() {
		boolean select;
		int size = mContactSend.size();
		for (int x = 0; x < size; x++) {
			GradeRedBlueCircle contact = mContactSend.get(x);
			select = contact.isSelect();
			if (!select) {
				select = true;
				contact.setSelect(select);
			}
		}
		mContactSendAdapter.notifyDataSetChanged();
		// Every row is now selected, so the count is simply the list size.
		mSelectNum = size;
		mContactNum.setText("" + size);
		mCenter.setTextColor(resources.getColor(R.color.White));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header and footer were added with no data object, so clicking them gives null here
		// and is skipped.
		Object obj = parent.getItemAtPosition(position);
		if (obj != null) {
			GradeRedBlueCircle  contact = (GradeRedBlueCircle) obj;
			boolean select = contact.isSelect();
			if (select) {
				// The count moves opposite to the old flag: a selected row goes down by one, an
				// unselected row goes up by one.
				mSelectNum--;
			}else{
				mSelectNum++;
			}
			contact.setSelect(select ? false : true);		//重新设置
			mContactSendAdapter.notifyDataSetChanged();
			mContactNum.setText( "" + mSelectNum); //选了几个人
			isChangeColor();
			// When the count reaches the list size, the header switches to its "cancel all" state;
			// otherwise it shows "select all".
			if (mSelectNum == mContactSend.size()) {
				mCheckAllIv.setBackgroundResource(R.drawable.progress_contact_select);
				mCheckAllTv.setText("" + resources.getString(R.string.cancel_check_all));
				isCheckAll = true;
			} else {
				mCheckAllIv.setBackgroundResource(R.drawable.progress_contact_normal);
				mCheckAllTv.setText("" + resources.getString(R.string.check_all));
				isCheckAll = false;
			}
		}
	}

	/**
	 * Returns indices into mContactSend; for example, rows 0 and 3 selected give [0, 3].
	 */
	private ArrayList<Integer> getSelectNum(){
		ArrayList<Integer> num = new ArrayList<Integer>();
		int size = mContactSend.size();
		for (int x = 0; x < size; x++) {
			GradeRedBlueCircle contact = mContactSend.get(x);
			boolean select = contact.isSelect();
			if (select) {
				num.add(x);
			}
		}
		return num;
	}
	
	private void redDialogSuc() {
		// Only when mIsToday is 0 is getmGradeStu loaded; each selected index is reused in that
		// list to add one red flower.
		if (mIsToday == 0) {
			ArrayList<Integer> selectNum = getSelectNum();
			GradeRedBlueCircle gradeRed;
			int size = selectNum.size();
			for (int x = 0; x < size; x++) {
				int num = selectNum.get(x);
				gradeRed= getmGradeStu.get(num);
				int red = gradeRed.getRedFlowerCout();
				red++;
				gradeRed.setRedFlowerCout(red);
			}


		}

	}
	
	private void blueDialogSuc() {
		// Same index mapping as redDialogSuc, but it adds one to the issue count.
		if (mIsToday == 0) {
			ArrayList<Integer> selectNum = getSelectNum();
			GradeRedBlueCircle gradeRed;
			int size = selectNum.size();
			for (int x = 0; x < size; x++) {
				int num = selectNum.get(x);
				gradeRed= getmGradeStu.get(num);
				int blue = gradeRed.getIssueCount();
				blue++;
				gradeRed.setIssueCount(blue);
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyData();
	}

	/**
	 * Drops dialog references, tears down the adapter and clears the shared list.
	 */
	private void destroyData() {
		getmGradeStu = null;
		rfd = null;
		bfd = null;
		mSelectNum = 0;
		if(mContactSendAdapter != null){
			mContactSendAdapter.destroy();
			mContactSendAdapter = null;
		}
		if (mContactSend != null) {
			mContactSend.clear();
			mContactSend = null;
		}
	}

	private void diss() {
		// Assumes redFlowerDialogShow ran earlier; otherwise rfd is null.
		rfd.dismiss();
		
	}

	private void dissBlue() {
		bfd.dismiss();
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The pending post is cancelled after super.onBackPressed, so no reply is handled for a
		// screen the user left.
		if(mLoadControler != null){
			mLoadControler.cancel();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the group screen reports success, this screen passes RESULT_OK back with an empty
		// intent and closes with the return animation.
		if (resultCode == RESULT_OK && requestCode == SEND_FLOWER) {
			
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The page name must match the one ended in onPause for the analytics pairing.
		UMengUtils.onPageStart("eval.flowers.group");
		UMengUtils.onActivityResume(this);

		// Clearing on both resume and pause keeps the side bar overlay from staying visible.
		mSideBar.clearView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		UMengUtils.onPageEnd("eval.flowers.group");
		UMengUtils.onActivityPause(this);

		mSideBar.clearView();
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		// An empty letter jumps to the top. Otherwise the adapter's position for that initial is
		// shifted by one to skip the header; for example, adapter index 5 becomes list position 6,
		// and -1 means no match, so nothing moves.
		if (TextUtils.isEmpty(letter)) {
			mContact.setSelection(0);
		} else {
			int position = mContactSendAdapter.getPositionForSection(letter.charAt(0));
			if (position != -1) {
				mContact.setSelection(position + 1);
			}
		}
	}

}
