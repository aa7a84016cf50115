/*
 * Backs a list of students with their red-flower and issue counts, and posts a teacher's
 * evaluation of one student to the evaluate/process endpoint. getView binds each
 * GradeRedBlueCircle row, and redFlowerDialogShow or blueFlowerDialogShow opens a label dialog and
 * records the row in evaluatePosition. Confirming the dialog calls releaseRedFlower or
 * releaseRequestion. Both posts share requestListener, which tells them apart by actionId; on
 * success it bumps the matching count for evaluatePosition (only while mIsWeek is true) and
 * dismisses the dialog. destroy cancels the last pending request through mLoadControler.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belneren.mexueteacher.activity.setting.evaluate.DailyPerformanceActivity;
import com.belneren.mexueteacher.model.evaluate.EvaFloQueSend;
import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;
import com.belneren.mexueteacher.model.evaluate.GradeRedBlueCircle;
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

public class DailPerformanceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GradeRedBlueCircle> mData;
	/**
	 * Handle of the most recent post; each release overwrites it, and destroy cancels only this
	 * one.
	 */
	private LoadControler mLoadControler = null;
	private EvaFloQueSend evaluTea;
	/**
	 * Read once in the constructor and sent with every post.
	 */
	private String tokensp ,userIdsp;

	/**
	 * Action ids passed to the post and echoed back to requestListener, taken from enum ordinals
	 * so the two kinds of request can be told apart.
	 */
	private static final int ReleaseRedFlower = ConstulInfo.ActionNet.ReleaseRedFlower.ordinal();
	private static final int ReleaseRequestion = ConstulInfo.ActionNet.ReleaseRequestion.ordinal();
	
	private RequestManager rmInstance;
	private DailyPerformanceActivity context;
	
	private RedFlowerDialog rfd;
	private BlueFlowerDialog bfd;
	private String title1,title2,blueTitle,toastNo;
	/**
	 * Row index chosen by the last dialog shown; the success handlers read it to know which row's
	 * count to bump.
	 */
	private int evaluatePosition;
	/**
	 * When false, a successful evaluation leaves the displayed counts unchanged; defaults to true.
	 */
	private boolean mIsWeek = true;

	/**
	 * 日常表现获取年级组的数据
	 * 
	 * @param context
	 * @param mData
	 */
	public DailPerformanceAdapter(DailyPerformanceActivity context, List<GradeRedBlueCircle> mData) {
		// Resolves the dialog titles, the no-label toast text, the token and the user id once, at
		// construction.
		this.mData = mData;
		this.context = context;
		toastNo = context.getResources().getString(R.string.progress_dialog_toast_no);
		inflater = LayoutInflater.from(context);
		title1 = context.getString(R.string.progress_red_flower_dialog_title1);
		title2 = context.getString(R.string.progress_red_flower_dialog_title2);
		blueTitle = context.getString(R.string.progress_blue_flower_dialog_title1);
		rmInstance = RequestManager.getInstance();
		tokensp = ConstulTokenUserid.getToken(context);
		userIdsp = ConstulTokenUserid.getUserId(context);
	}

	public void setmIsWeek(boolean mIsWeek) {
		this.mIsWeek = mIsWeek;
	}

	/**
	 * Returns 0 for a null list, so no rows are shown after destroy.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (mData != null) {
			count = mData.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Replaces the list and redraws; setdata below swaps the list without redrawing.
	 */
	public void updateList(List<GradeRedBlueCircle> list){
		this.mData = list;
		this.notifyDataSetChanged();
	}

	/**
	 * Reuses the ViewHold cached in a recycled view's tag when there is one, else inflates the row
	 * and caches its child views.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHold viewHold;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.item_grade_daily_performance, arg2, false);
			viewHold.stuIcon = (ImageView) convertView.findViewById(R.id.grade_stud_icon);
			viewHold.stuName = (TextView) convertView.findViewById(R.id.grade_class_name);
			viewHold.blueNum = (TextView) convertView.findViewById(R.id.grade_blue_flower_num);
			viewHold.redNum = (TextView) convertView.findViewById(R.id.grade_red_flower_num);
			viewHold.horLineV = (View) convertView.findViewById(R.id.view_hor_line);
			viewHold.horLine2V = (View) convertView.findViewById(R.id.view_hor_line2);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		GradeRedBlueCircle gradeRedBlueCircle = mData.get(position);
		String avatarUrl = UrlUtil.getCompleteUrl(gradeRedBlueCircle.getUserPhoto());
		PicassoHelp.loadImage(context, avatarUrl, viewHold.stuIcon);

		viewHold.stuName.setText(gradeRedBlueCircle.getUserName());
		// String.valueOf matters here: setText(int) would treat the number as a string resource
		// id.
		viewHold.redNum.setText(String.valueOf(gradeRedBlueCircle.getRedFlowerCout()));
		viewHold.blueNum.setText(String.valueOf(gradeRedBlueCircle.getIssueCount()));

		// Only the last row shows the second divider; with 3 rows, position 2 shows horLine2V and
		// hides horLineV, rows 0 and 1 the reverse. Both branches set both views because recycled
		// rows keep their old visibility.
		if (position == mData.size() - 1) {
			viewHold.horLine2V.setVisibility(View.VISIBLE);
			viewHold.horLineV.setVisibility(View.GONE);
		} else {
			viewHold.horLineV.setVisibility(View.VISIBLE);
			viewHold.horLine2V.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHold {
		private ImageView stuIcon;
		private View redCircle, blueCircle,horLineV,horLine2V;
		private TextView stuName, redNum, blueNum;
	}

	/**
	 * 插旗,选择的评价标签,参数名称(标签名字和标签id),选择的学生
	 */
	protected void redFlowerDialogShow(GradeRedBlueCircle gradeRedBlue,final int position) {
		// The dialog title is title1 + name + title2. On confirm, num indexes the label list taken
		// from the activity, and an empty list shows toastNo instead of posting. The student id is
		// read from mData at confirm time, not when the dialog opened.
		evaluatePosition = position;
		String name = gradeRedBlue.getUserName();
		name = title1 + name + title2;
		final List<EvaluatPoint> redFlowerTitles = context.getmFlowerTitles();

		rfd = new RedFlowerDialog(context, name, redFlowerTitles);
		rfd.setmRedFlowerInteface(new RedFlowerDialog.RedFlowerOk() {

			@Override
			public void success(String content, int num) {
				if (redFlowerTitles.size() > 0) {
					MixpanelUtil.MixpanelEval(context, "奖励");
					MixpanelUtil.MixpanelEvalIncrement(context, 0, 1);
					releaseRedFlower(content, redFlowerTitles.get(num), mData.get(position).getStudentId());
				} else {
					StaticClass.showToast2(context, toastNo);
				}
			}
		});
		rfd.show();
	}

	/**
	 * 问题
	 * 
	 * @param gradeRedBlue
	 * @param position
	 */
	protected void blueFlowerDialogShow(GradeRedBlueCircle gradeRedBlue, final int position) {
		// Same flow as the red dialog, but with blueTitle, the issue analytics event and
		// releaseRequestion.
		evaluatePosition = position;
		String name = gradeRedBlue.getUserName();
		name = title1 + name + blueTitle;
		final List<EvaluatPoint> blueFlowerTitles = context.getmFlowerTitles();

		bfd = new BlueFlowerDialog(context, name, blueFlowerTitles);
		bfd.setmRedFlowerInteface(new BlueFlowerDialog.BlueFlowerOk() {

			@Override
			public void success(String content, int num) {
				if (blueFlowerTitles.size() > 0) {
					MixpanelUtil.MixpanelEval(context, "问题");
					MixpanelUtil.MixpanelEvalIncrement(context, 1, 0);
					releaseRequestion(content, blueFlowerTitles.get(num), mData.get(position).getStudentId());
				} else {
					StaticClass.showToast2(context, toastNo);
				}
			}
		});
		bfd.show();
	}

	/**
	 * Closes the dialog from the last redFlowerDialogShow; called after a successful red post.
	 */
	private void diss() {
		rfd.dismiss();
	}
	private void dissBlue(){
		bfd.dismiss();
	}

	/**
	 * 学生评价json信息
	 */
	private void releaseRedFlower(String content, EvaluatPoint evaluatPoint, String studentIds) {
		// Shows a progress dialog that requestListener dismisses in onSuccess and in onError for
		// these actions. Posts with propertyType 1; releaseRequestion sends the same fields with
		// -1.
		ShowDialog.showDialog(context, "EvaluaGradeAdapter");
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "addProcessComment");
		params.put("propertyType", "1");
		params.put("studentIds", studentIds);
		params.put("pointId", evaluatPoint.getId());
		params.put("content", content);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "evaluate/process", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
				ReleaseRedFlower);
	}

	private void releaseRequestion(String content, EvaluatPoint evaluatPoint, String studentIds) {
		ShowDialog.showDialog(context, "EvaluaGradeAdapter");
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "addProcessComment");
		params.put("propertyType", "-1");
		params.put("studentIds", studentIds);
		params.put("pointId", evaluatPoint.getId());
		params.put("content", content);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "evaluate/process", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES,
				ReleaseRequestion);
	}

	/**
	 * Shared by both posts; actionId is the only thing that routes a response.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String json, Map<String, String> header, String url,
				int actionId) {
			// Dismissed first so the progress dialog closes whatever the response holds.
			ShowDialog.dismissDialog();
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(json);
			if (isJson) {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(json));
				// Reset so that a parse failure leaves null and falls into releaseFail instead of
				// reusing the previous response.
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
				// An actionId matching neither constant gets no toast after parsing.
				if (actionId == ReleaseRedFlower) {
					if (evaluTea != null && evaluTea.isSuccess()) {
						releaseRedSucce(evaluTea.getMsg());
					} else {
						releaseFail();
					}
				} else if (actionId == ReleaseRequestion) {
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
		public void onError(String errorMsg, String url, int actionId) {
			// The error text is toasted for any action; the progress dismissal and the generic
			// failure toast follow only for the two evaluation ids.
			StaticClass.showToast2(context, errorMsg);
			if (actionId == ReleaseRedFlower||actionId == ReleaseRequestion) {
				ShowDialog.dismissDialog();
				releaseFail();
			}
		}

	};

	/**
	 * 学生评价成功回调
	 */
	private void releaseRedSucce(String msg) {
		// Increments the red count of the row at evaluatePosition in place (4 becomes 5) and
		// redraws. The bounds check skips this when the list has shrunk so the index no longer
		// fits. The dialog is dismissed whether or not the count changed.
		StaticClass.showToast2(context, msg);
		if (mIsWeek) {
			if( mData != null ){
				if (evaluatePosition >= 0 && evaluatePosition < mData.size()) {
					GradeRedBlueCircle grbc = mData.get(evaluatePosition);
					if (grbc != null) {
						int redNum = grbc.getRedFlowerCout(); 
						redNum = redNum + 1; 
						grbc.setRedFlowerCout(redNum);
					}
					this.notifyDataSetChanged();
				}
			}
		}
		diss();
	}
	
	/**
	 * Mirrors releaseRedSucce for the issue count and the blue dialog.
	 */
	private void releaseBlueSucce(String msg) {
		StaticClass.showToast2(context, msg);
		if (mIsWeek) {
			if( mData != null ){
				if (evaluatePosition >= 0 && evaluatePosition < mData.size()) {
					GradeRedBlueCircle grbc = mData.get(evaluatePosition);
					if (grbc != null) {
						int blueNum = grbc.getIssueCount(); 
						blueNum = blueNum + 1; 
						grbc.setIssueCount(blueNum);
					}
					this.notifyDataSetChanged();
				}
			}
		}
		dissBlue();
	}

	/**
	 * 学生评价失败回调
	 */
	private void releaseFail() {
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
	}

	/**
	 * 销毁资源
	 */
	public void destroy() {
		// Cancels the last pending post and drops the data, the activity and the dialogs.
		mData = null;
		context = null;
		inflater = null;
		title1 = null;
		title2 = null;
		blueTitle = null;
		rfd = null;
		bfd = null;
		if (mLoadControler != null) {
			mLoadControler.cancel();
			mLoadControler = null;
		}
	}
	/**
	 * Swaps the list without notifyDataSetChanged, so the caller must refresh the view.
	 */
	public void setdata(List<GradeRedBlueCircle> mGradeStu) {
		mData = mGradeStu; 
	}

}
