/*
 * Shows a class's students as rows with avatar, name, red-flower count and question count, grouped
 * by the first character of each student's sort letters. Tapping an avatar opens
 * SmallRedFlowersActivity for that student. Head teachers are also shown a one-time tip dialog
 * beside an avatar. The red and blue flower dialogs send a comment to evaluate/process through one
 * shared listener, and a successful reply raises the matching count of the row stored in
 * evaluatePosition. destroy() clears the context and data and cancels the pending request, so
 * nothing else should run on the adapter after it.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.setting.evaluate.EvaluateGradeActivity;
import com.belneren.mexueteacher.activity.setting.evaluate.SmallRedFlowersActivity;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.adapter.UMengUtils;
import com.belneren.mexueteacher.model.evaluate.EvaFloQueSend;
import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;
import com.belneren.mexueteacher.model.evaluate.GradeRedBlueCircle;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.ConstulTokenUserid;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.MixpanelUtil;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.widge.dialog.BlueFlowerDialog;
import com.belneren.mexueteacher.widge.dialog.RedFlowerDialog;
import com.belneren.sdk.utils.UrlUtil;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

public class EvaluaGradeAdapter extends BaseAdapter{
	
	
	private static final String TAG = "EvaluaGradeAdapter";
	
	/**
	 * The enum ordinal is passed as the request's action id, so the shared requestListener can
	 * tell a red-flower reply from a question reply.
	 */
	private static final int ReleaseRedFlower = ConstulInfo.ActionNet.ReleaseRedFlower
			.ordinal();

	private static final int ReleaseRequestion = ConstulInfo.ActionNet.ReleaseRequestion
			.ordinal();

	/**
	 * Holds only the most recent request, which is the one destroy() cancels.
	 */
	private LoadControler mLoadControler = null;
	/** 标识是否是周评量 */
	private boolean mIsWeek = true;
	private EvaluateGradeActivity context;
	private List<GradeRedBlueCircle> mData;
	private LayoutInflater inflater;
	/**
	 * Set each time a flower dialog opens and read later by the success handlers, so the row that
	 * gets updated belongs to the last dialog opened.
	 */
	private int evaluatePosition;
	/** 没有评价点时的提示 */
	private String toastNo;
	private String title1;
	/** 红花 */
	private String title2;

	private String tokensp;
	private String userIdsp;
	private String mClassId;

	/**
	 * Holds the result of the last head-teacher check made in getView.
	 */
	private String isHeadTeacher;

	private RedFlowerDialog rfd;

	private RequestManager rmInstance;

	/** 提问提交时右上角标题 */
	private String blueTitle;

	private BlueFlowerDialog bfd;

	private UserInfoItem mUserInfoItem;
	/**
	 * Refreshed from TsApplication on each avatar click; navigation needs it to be non-empty.
	 */
	private String kaiTime;

	public void setmIsWeek(boolean mIsWeek) {
		this.mIsWeek = mIsWeek;
	}

	/**
	 * The token, user id and title strings are read once here, so later changes to them in storage
	 * are not picked up by this adapter.
	 */
	public EvaluaGradeAdapter(EvaluateGradeActivity context,
			List<GradeRedBlueCircle> data, String classId) {
		mData = data;
		this.context = context;
		toastNo = context.getResources().getString(
				R.string.progress_dialog_toast_no);
		inflater = LayoutInflater.from(context);
		title1 = context
				.getString(R.string.progress_red_flower_dialog_title1);
		title2 = context
				.getString(R.string.progress_red_flower_dialog_title2);

		blueTitle = context
				.getString(R.string.progress_blue_flower_dialog_title1);
		
		rmInstance = RequestManager.getInstance();
		tokensp = ConstulTokenUserid.getToken(context);
		userIdsp = ConstulTokenUserid.getUserId(context);
		mClassId = classId;
		mUserInfoItem = new UserInfoItem();
		
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows rather than failing.
		int count = 0;
		if (null != mData) {
			count = mData.size();
		}
		return count;
	}

	@Override
	public GradeRedBlueCircle getItem(int position) {
		// A position of -1 returns null, the same as a null list.
		if ((null == mData) || (position == -1)) {
			return null;
		}

		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list and redraws, unlike setdata, which does not redraw.
	 */
	public void updateList(List<GradeRedBlueCircle> list) {
		this.mData = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.item_grade_progress,
					parent, false);
			viewHold.stuIcon = (ImageView) convertView
					.findViewById(R.id.grade_stud_icon);
			viewHold.stuName = (TextView) convertView
					.findViewById(R.id.grade_class_name);
			viewHold.blueNum = (TextView) convertView
					.findViewById(R.id.grade_blue_flower_num);
			viewHold.redNum = (TextView) convertView
					.findViewById(R.id.grade_red_flower_num);
			//分割线
			viewHold.horLineV = convertView.findViewById(R.id.view_hor_line);
			viewHold.horLine2V = convertView.findViewById(R.id.view_hor_line2);
			//相同首字母的前缀
			viewHold.tvPreLetter = (TextView) convertView.findViewById(R.id.tv_prefix_letter);
			
			// The send icon in the row layout is always hidden in this list.
			convertView.findViewById(R.id.iv_send).setVisibility(View.GONE);

			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		GradeRedBlueCircle gradeRedBlueCircle = mData.get(position);
		// Example with sort letters A, A, B: row 0 has section 65 and first position 0, so it
		// shows the header; row 1 maps back to 0 and hides it; row 2 has section 66 and first
		// position 2, so it shows "B".
		int section = getSectionForPosition(position);
		int firstPos = getPositionForSection(section);
		if (position == firstPos) {
			viewHold.tvPreLetter.setVisibility(View.VISIBLE);
			viewHold.tvPreLetter.setText(gradeRedBlueCircle.getSortLetters());
		} else {
			viewHold.tvPreLetter.setVisibility(View.GONE);
		}
		
		String avatarUrl = UrlUtil.getCompleteUrl(gradeRedBlueCircle.getUserPhoto());
		PicassoHelp.loadImage(context, avatarUrl, viewHold.stuIcon);
		viewHold.stuName.setText(gradeRedBlueCircle.getUserName());
		// The counts are turned into strings, because passing an int to setText would be read as a
		// resource id.
		viewHold.redNum.setText(gradeRedBlueCircle.getRedFlowerCout() + "");
		viewHold.blueNum.setText(gradeRedBlueCircle.getIssueCount() + "");

		//设置分割线是否显示
		if (position == mData.size()-1) {
			viewHold.horLine2V.setVisibility(View.VISIBLE);
			viewHold.horLineV.setVisibility(View.GONE);
		} else {
			viewHold.horLineV.setVisibility(View.VISIBLE);
			viewHold.horLine2V.setVisibility(View.GONE);
		}
		// Past the last row getSectionForPosition returns 0, and the nextSection != 0 test keeps
		// that case from hiding the last row's divider. In the A, A, B example, row 1 sees next
		// section 66, which differs from 65, so both dividers are hidden before the next header.
		int nextSection = getSectionForPosition(position + 1);
		if (nextSection != 0 && section != nextSection) {
			viewHold.horLineV.setVisibility(View.GONE);
			viewHold.horLine2V.setVisibility(View.GONE);
		}
		// 头像点击
		viewHold.stuIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the row's data when the tap happens, not when the view is bound, so it
				// follows whatever list is current then.
				String studentId = mData.get(position).getStudentId();
				String studentName = mData.get(position).getUserName();
				String isHeadTeacher = mUserInfoItem.getIsHeadTeacher();
				isHeadTeacher(isHeadTeacher);
				if (TsApplication.getInstance() != null) {
					kaiTime = TsApplication.getInstance()
							.getSchoolGradeStartDate();
				}

				// The outer test compares two equal literals, so only the inner emptiness checks
				// decide whether navigation happens.
				if (TextUtils.equals("true", "true")) {
					if (!TextUtils.isEmpty(studentId)
							&& !TextUtils.isEmpty(studentName)
							&& !TextUtils.isEmpty(kaiTime)) {
						UMengUtils.onEvent(context, "flower_click_pic_33");

						Intent intent = new Intent(context,
								SmallRedFlowersActivity.class);
						intent.putExtra("studentId", studentId);
						intent.putExtra("studentName", studentName);
						intent.putExtra("SchoolGradeStartDate", kaiTime);
						intent.putExtra("mClassId", mClassId);
						context.startActivity(intent);
						context.overridePendingTransition(
								R.anim.in_from_right, R.anim.out_to_left);
					}
				}
			}
		});
		if (context != null) {
			// The tip dialog is offered only while the activity's flag is unset;
			// showPressPortraitDialog sets that flag first, so later binds do not show it again.
			if (!context.isFirstPressStuPortrait()) {
				// The default passed in is mUserInfoItem's value, and it is replaced when the
				// stored class list has an entry for mClassId.
				isHeadTeacher = isHeadTeacher(mUserInfoItem.getIsHeadTeacher());
				if (TextUtils.equals("true", isHeadTeacher)) {
					showPressPortraitDialog(viewHold.stuIcon);
				}
			}
		}

		return convertView;
	}

	
	
	
	/**
	 * 显示点击头像提示
	 * @param iv
	 */
	private void showPressPortraitDialog(final ImageView iv) {
		if (context != null) {
			// The flag is set before the dialog is built, so other rows bound in the same layout
			// pass skip the tip.
			context.setFirstPressStuPortrait(true);
		}
		// The dialog cannot be cancelled with back; only tapping its image closes it.
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_press_stu_portrait, null);
		final ImageView ivRefresh = (ImageView) view
				.findViewById(R.id.iv_press_stu_portrait);
		// Positioning is posted to the avatar's queue so it runs after the current pass, once the
		// avatar has a window location.
		iv.post(new Runnable() {
			@Override
			public void run() {
				int[] location = new int[2];
				iv.getLocationInWindow(location);
				int ivTop = location[1];
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.gravity = Gravity.LEFT | Gravity.TOP; // 这句设置window所在的位置
				// Puts the hint image's vertical centre 5 px above the avatar's top. For example,
				// an avatar top of 400 and an image height of 120 give 400 − 60 − 5 = 335.
				lp.y = ivTop - ivRefresh.getMeasuredHeight() / 2 - 5;
				dialogWindow.setAttributes(lp);// 这是将属性设置给window
			}
		});
		ivRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
	
	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		if (position >= mData.size()) {
			return 0;
		}
		return mData.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mData.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	
	/**
	 * Loads the stored class list and returns "true" or "false" from the entries whose class id
	 * equals mClassId, with the last such entry deciding. If no entry matches, or the list is
	 * null, the argument is returned unchanged.
	 */
	private String isHeadTeacher(String isHeadTeacher) {
		UserInformation user = new UserInformation(context);
		if (user.getClassList() != null) {
			for (int i = 0; i < user.getClassList().size(); i++) {
				UserInfoItem userInfo = user.getClassList().get(i);
				String classId = userInfo.getClassId();
				if (classId.equals(mClassId)) {
					String headTeacher = userInfo.getIsHeadTeacher();
					if ("true".equals(headTeacher)) {
						isHeadTeacher = "true";
					} else {
						isHeadTeacher = "false";
					}
				}
			}
		}
		return isHeadTeacher;
	}
	
	/**
	 * 显示红花dialog，评价点取自当前页面。
	 */
	protected void redFlowerDialogShow(GradeRedBlueCircle gradeRedBlue, int position) {
		this.evaluatePosition = position;
		String name = gradeRedBlue.getUserName();
		// The title is built as the prefix string, then the student name, then the red-flower
		// suffix.
		name = title1 + name + title2;
		
		// Evaluation points come from the activity, and the same list is indexed by the num that
		// the dialog passes back.
		final List<EvaluatPoint> redFlowerTitles = context.getmFlowerTitles();
		
		rfd = new RedFlowerDialog(context,name ,redFlowerTitles
				);
		rfd.setmRedFlowerInteface(new RedFlowerDialog.RedFlowerOk() {
			@Override
			public void success(String content, int num) {
				// With no evaluation points it shows a toast instead of sending anything.
				if (redFlowerTitles.size() > 0) {
					MixpanelUtil.MixpanelEval(context, "奖励");
					// Records one reward event for analytics before the request is sent.
					MixpanelUtil.MixpanelEvalIncrement(context,0,1);
					releaseRedFlower(content, redFlowerTitles.get(num),
							mData.get(position).getStudentId());
				} else {
					StaticClass.showToast2(context, toastNo);
				}
			}
		});
		rfd.show();
	}
	
	protected void blueFlowerDialogShow(GradeRedBlueCircle gradeRedBlue, int position) {
		this.evaluatePosition = position;
		String name = gradeRedBlue.getUserName();
		// Uses the same prefix as the red dialog but the question suffix blueTitle.
		name = title1 + name +blueTitle;
		final List<EvaluatPoint> blueFlowerTitles = context.getmFlowerTitles();
		bfd = new BlueFlowerDialog(context, name,blueFlowerTitles);
		bfd.setmRedFlowerInteface(new BlueFlowerDialog.BlueFlowerOk() {
			@Override
			public void success(String content, int num) {
				if (blueFlowerTitles.size() > 0) {
					MixpanelUtil.MixpanelEval(context, "问题");
					// Records one question event for analytics before the request is sent.
					MixpanelUtil.MixpanelEvalIncrement(context,1,0);
					releaseRequestion(content, blueFlowerTitles.get(num),
							mData.get(position).getStudentId());
				} else {

					StaticClass.showToast2(context, toastNo);
				}
			}
		});
		
		bfd.show();
	}

	private void diss() {
		rfd.dismiss();
	}

	private void dissBlue() {

		bfd.dismiss();
	}

	/**
	 * 发送奖励
	 * 
	 * @param content
	 * @param evaluatPoint
	 * @param studentIds
	 */

	private void releaseRedFlower(String content,
			EvaluatPoint evaluatPoint, String studentIds) {
		// Shows a progress dialog that requestListener dismisses in both its success and error
		// paths.
		ShowDialog.showDialog(context, TAG);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "addProcessComment");
		params.put("propertyType", "1");
		params.put("studentIds", studentIds);
		params.put("pointId", evaluatPoint.getId());
		params.put("content", content);
		// Posted without the cache flag, using the app-wide timeout and retry counts. The returned
		// controller replaces any earlier one.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "evaluate/process", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
				ReleaseRedFlower);

	}

	/**
	 * 发送请教问题
	 * 
	 * @param content
	 * @param evaluatPoint
	 * @param studentIds
	 */

	private void releaseRequestion(String content,
			EvaluatPoint evaluatPoint, String studentIds) {
		ShowDialog.showDialog(context, TAG);
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "addProcessComment");
		// This request is the same as releaseRedFlower except for propertyType and the action id.
		params.put("propertyType", "-1");
		params.put("studentIds", studentIds);
		params.put("pointId", evaluatPoint.getId());
		params.put("content", content);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "evaluate/process", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
				ReleaseRequestion);

	}

	/**
	 * Holds the last parsed reply; it is reset to null before each parse so an earlier reply
	 * cannot be reused.
	 */
	private EvaFloQueSend evaluTea;

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// The error text is shown for every action, but only the two flower actions close the
			// progress dialog and show the failure toast.
			StaticClass.showToast2(context, errorMsg);
			if (actionId == ReleaseRedFlower || actionId == ReleaseRequestion ) {
				ShowDialog.dismissDialog();
				releaseFail();
			}

		}

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {
			
			//判断返回的json是否是标准格式(非html)
			ShowDialog.dismissDialog();
			/* -1问题 1奖励 */
			JsonValidator jsonValidator = new JsonValidator(); 
			boolean isJson = jsonValidator.validate(response); 
			if (isJson) { //标准json
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				evaluTea = null;
				try {
					// Parse exceptions are only logged. evaluTea then stays null and the
					// send counts as failed.
					evaluTea = gson.fromJson(reader, EvaFloQueSend.class);
				} catch (JsonIOException e) {
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (Exception e){
					e.printStackTrace();
				}
				if (actionId == ReleaseRedFlower) {
					if (evaluTea != null && evaluTea.isSuccess()) {
						releaseRedSucce(evaluTea.getMsg());
					} else {
						releaseFail();
					}
				} else if (actionId == ReleaseRequestion) {
					if (evaluTea != null && evaluTea.isSuccess()) {
						releaseBlueSucce(evaluTea.getMsg());
					}else {
						releaseFail();
					}
				}
			}else {
				// Replies that are not valid JSON, for example an HTML error page, count as
				// failures.
				releaseFail();
			}
			

		}

	};

	private void releaseRedSucce(String msg) {
		StaticClass.showToast2(context, msg);
		// Outside the weekly view the count is not raised; only the toast and the dialog dismissal
		// happen.
		if (mIsWeek) {
			// Checks the bounds because the list may have been replaced between opening the dialog
			// and getting the reply.
			if (null != mData && evaluatePosition >= 0 
					&& evaluatePosition < mData.size() ) {
				GradeRedBlueCircle grbc = mData.get(evaluatePosition);
				if (null != grbc) {
					int redNum = grbc.getRedFlowerCout();
					redNum++;
					grbc.setRedFlowerCout(redNum);
				}

				// Redraws the list so the row shows the new count.
				notifyDataSetChanged();
			}
		}
		// The red dialog closes only on success, so after a failure the user can resend from it.
		diss();
	}

	private void releaseBlueSucce(String msg) {
		StaticClass.showToast2(context, msg);
		if (mIsWeek) {
			if (null != mData && evaluatePosition >= 0 
					&& evaluatePosition < mData.size() ) {
				GradeRedBlueCircle grbc = mData.get(evaluatePosition);
				if (null != grbc) {
					int blueNum = grbc.getIssueCount();
					blueNum++;
					grbc.setIssueCount(blueNum);
				}

				notifyDataSetChanged();
			}
		}
		// Closes the question dialog only after the server confirms the question.
		dissBlue();
	}

	/** 失败 */
	private void releaseFail() {
		// Every failure path shows this same network-error toast, whatever the actual cause.
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
	}

	private class ViewHold {
		private ImageView stuIcon;
		private TextView stuName;
		private TextView blueNum;
		private TextView redNum;
		private View redCircle;
		private View blueCircle;
		private View horLineV;
		private View horLine2V;
		private TextView tvPreLetter;
	}

	/**
	 * 释放context等引用，并取消未完成的请求
	 */
	public void destroy() {
		// After this call getView and the other methods that use mData or context must not run
		// again.
		mData = null;
		context = null;
		title1 = null;
		title2 = null;
		blueTitle = null;
		rfd = null;
		inflater = null;
		bfd = null;
		if (null != mLoadControler) {
			mLoadControler.cancel();
			mLoadControler = null;
		}
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must trigger a redraw.
	 */
	public void setdata(List<GradeRedBlueCircle> mGradeStu) {
		// 数据源传进来
		mData = mGradeStu;
	}

	public void sendClassId(String id) {
		this.mClassId = id;
		// Redraws so that the avatar handlers and the head-teacher check use the new class id.
		notifyDataSetChanged();
	}
}
