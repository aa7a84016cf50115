/*
 * Shows the reward chest panel: a Progress2 bar over a list of awards, a button whose label and
 * colors follow the selected award's status, and a link to the task explanation page. setData
 * picks the selected index len and hands it to the progress bar and settextrenwu. It takes the
 * first award with status 2 (claimable); failing that, the first with status 3 (not reached);
 * failing both, it keeps the previous len. Tapping the button posts a "getAward" request for the
 * award at len. On success that award is marked status 1 locally and the selection moves to the
 * next index, wrapping to 0. beann and len are shared by setData, the click handler, the response
 * listener and Progress2's callback, so setData must have run before the button can be tapped.
 */
package com.belneren.mexueteacher.main.gardenertask;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.main.gardenertask.bean.TaskBean;
import com.belneren.mexueteacher.main.gardenertask.bean.TaskSunbitBean;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.sdk.utils.ToastUtil;

import java.util.Map;

public class GardenerTaskChest extends LinearLayout implements View.OnClickListener,Progress2.OnClickeTask {

	private Context context;
	private View view;
	private Progress2 progress;
	private TextView chest_jiangli,chest_bot,chest_renwu,task_new;
	private GradientDrawable gd;
	/**
	 * Index into the award list of the award the button acts on. It starts at 0 and survives
	 * between setData calls when no award matches.
	 */
	private int len;
	/**
	 * Latest result passed to setData; the response listener changes award statuses inside it in
	 * place.
	 */
	private TaskBean.ResultBean beann;
	/**
	 * Set to false when a claimable award is found. setData sets it back to true before each
	 * search, so a later call with no claimable award still runs the status-3 search.
	 */
	boolean isbaoxing = true;
	private DataTask dataTask;

	public void setDataTask(DataTask dataTask) {
		this.dataTask = dataTask;
	}
	
	/**
	 * Implemented by GardenerTaskActivity, whose setuptask reloads the whole task page.
	 */
	interface DataTask{
		void setuptask();
	}
	
	public GardenerTaskChest(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(
				R.layout.gardenertaskchest, this);
		progress = (Progress2) view.findViewById(R.id.progress);
		// settextrenwu is this panel's implementation of Progress2.OnClickeTask, which lets the
		// progress bar change the selected award and the button.
		progress.setOnclickeTask(this);
		chest_jiangli = (TextView) view.findViewById(R.id.chest_jiangli);
		chest_bot = (TextView) view.findViewById(R.id.chest_bot);
		chest_renwu = (TextView) view.findViewById(R.id.chest_renwu);
		task_new = (TextView) view.findViewById(R.id.task_new);
		chest_renwu.setOnClickListener(this);
		chest_bot.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chest_bot:
			// The button stays disabled until the response or error handler turns it back on, so a
			// second tap cannot send another claim while one is pending.
			chest_bot.setEnabled(false);
			ShowDialog.showDialog((Activity)context, "");
			loadTopicDetail();
			break;
		case R.id.chest_renwu:
			if(beann!=null){
				WebViewLauncher.of(context).setUrl(beann.getTaskInfo().getExplainUrl()).startCommonActivity();
			}
			break;
		}
	}

	public void setData(TaskBean.ResultBean result) {
		this.beann = result;
		if(result!=null){
			isbaoxing = true;
			// The first award's value is shown before the search, so setData expects at least one
			// award; an empty list makes get(0) throw.
			task_new.setText("每日"+result.getTaskInfo().getRefreshTime()+"更新任务");
			chest_jiangli.setText(result.getAwardInfo().getAwardList().get(0).getMbValue()+"");
			// Example: statuses [1,2,3] give len 1 with a "领取" button, and this loop's match skips
			// the status-3 search.
			for(int y = 0;y<result.getAwardInfo().getAwardList().size();y++){
				if(result.getAwardInfo().getAwardList().get(y).getStatus()==2){
					len = y;
					isbaoxing = false;
					chest_jiangli.setText(result.getAwardInfo().getAwardList().get(y).getMbValue()+"");
					settextrenwu(result.getAwardInfo().getAwardList().get(y), len);
					break;
				}
			}
			// Example: statuses [1,1,3] give len 2 and "未达成". With [1,1,1] neither loop matches,
			// so len keeps its old value and the button keeps its previous look.
			if(isbaoxing){
				for(int i = 0;i<result.getAwardInfo().getAwardList().size();i++){
					if(result.getAwardInfo().getAwardList().get(i).getStatus()==3){
						len = i;
						chest_jiangli.setText(result.getAwardInfo().getAwardList().get(i).getMbValue()+"");
						settextrenwu(result.getAwardInfo().getAwardList().get(len), len);
						break;
					}
				}
			}
			// The progress bar gets the same index as the button, so both show the same award.
			progress.setManlenth(context,result.getAwardInfo(),len);
		}
	}
	
	/** 请求方法 */
	protected void loadTopicDetail() {
		UserInformation mInformation = new UserInformation(context);
		RequestMap params = new RequestMap();
		params.put("m", "getAward");
		params.put("userId", mInformation.getUserId());
		// Claims the award at len, which is either the one setData chose or a later one picked
		// through Progress2's settextrenwu callback.
		params.put("awardId", beann.getAwardInfo().getAwardList().get(len).getAwardId());
		params.put("token", mInformation.getToken());
		RequestManager.getInstance().post(ConstulInfo.URL_API + "task", params,
				requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, 1);
	}
	
	/**
	 * 请求返回 ，成功和失败的回调
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String jsonObject, Map<String, String> headers, String url, int actionID) {
			JsonValidator jv = new JsonValidator();
			if (jv.validate(jsonObject)) {
				Gson gson = new Gson();
				switch (actionID) {
				case 1:
                    try {
                    	TaskSunbitBean bean = gson.fromJson(jsonObject, TaskSunbitBean.class);
						if(bean!=null){
							if (bean.isSuccess()) {
								// Marks the claimed award as received locally rather than
								// reloading. Example: with 3 awards, claiming index 2 makes len 3,
								// which is not below 3, so it wraps to 0.
								beann.getAwardInfo().getAwardList().get(len).setStatus(1);
								len+=1;
								if(len>=beann.getAwardInfo().getAwardList().size()){
									len = 0;
								}
								// The next award is shown whatever its status, even one already
								// claimed.
								settextrenwu(beann.getAwardInfo().getAwardList().get(len), len);
								progress.setManlenth(context,beann.getAwardInfo(), len);
							}
							// The server message is shown as a toast whether or not the claim
							// succeeded.
							ToastUtil.showToast(context, bean.getMsg());
						}else{
							messageFail();
						}
						ShowDialog.dismissDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Re-enables the button on every path through case 1, including after an
					// exception.
					chest_bot.setEnabled(true);
					break;
				}
			} else {
				// Text that fails validation also re-enables the button, so the user can try
				// again.
				messageFail();
				chest_bot.setEnabled(true);
			}
		}

		@Override
		public void onRequest() {

		}

		@Override
		public void onError(String error, String url, int actionID) {
			messageFail();
			chest_bot.setEnabled(true);
		}
	};

	private void messageFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(context, "网络连接异常，请稍后重试");
	}

	@SuppressLint("NewApi")
	@TargetApi(16)
	@Override
	public void settextrenwu(TaskBean.ResultBean.AwardInfoBean.AwardListBean beanes,int len) {
		// Stores the index first, so a later tap on the button claims this award. Statuses 1 and 3
		// share the grey-on-white style and status 2 gets the yellow one; any other status leaves
		// the button as it was but still updates the coin value.
		this.len = len;
		if(beanes!=null){
			switch (beanes.getStatus()) {
			case 1: //已领取
				chest_bot.setText("已领取");
				gd = new GradientDrawable();
				gd.setColor(Color.parseColor("#FFFFFF"));
				gd.setCornerRadius(50);
				chest_bot.setBackground(gd);
				chest_bot.setTextColor(Color.parseColor("#CDD5D7"));
				break;
			case 2: //待领取
				chest_bot.setText("领取");
				gd = new GradientDrawable();
				gd.setColor(Color.parseColor("#FFD945"));
				gd.setCornerRadius(50);
				chest_bot.setBackground(gd);
				chest_bot.setTextColor(Color.parseColor("#B49108"));
				break;
			case 3:	//未完成
				chest_bot.setText("未达成");
				gd = new GradientDrawable();
				gd.setColor(Color.parseColor("#FFFFFF"));
				gd.setCornerRadius(50);
				chest_bot.setBackground(gd);
				chest_bot.setTextColor(Color.parseColor("#CDD5D7"));
				break;
			default:
				break;
			}
			chest_jiangli.setText(String.valueOf(beanes.getMbValue()));	
		}
	}
}
