/*
 * Shows the teacher's profile card (name, activity value, coin balance and photo) from the task
 * home result, and opens two web pages from it. setData stores the result so that the account and
 * mall clicks can read their URLs; before the first setData both clicks do nothing.
 */
package com.belneren.mexueteacher.main.gardenertask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.webview.utils.WebViewLauncher;
import com.belneren.mexueteacher.main.gardenertask.bean.TaskBean;
import com.belneren.mexueteacher.util.PicassoHelp;

public class GardenerTaskHeader extends LinearLayout implements View.OnClickListener {

	private Context context;
	private View view;
	private ImageView headerportrait;
	private LinearLayout task_qiangbao;
	private TextView task_name,task_mibi,task_degree,task_mixeushpping;
	private TaskBean.ResultBean bean;
	
	public GardenerTaskHeader(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(
				R.layout.gardenertaskheader, this);
		task_name = (TextView) view.findViewById(R.id.task_name);
		task_mibi = (TextView) view.findViewById(R.id.task_mibi);
		task_degree = (TextView) view.findViewById(R.id.task_degree);
		task_mixeushpping = (TextView) view.findViewById(R.id.task_mixeushpping);
		headerportrait = (ImageView) view.findViewById(R.id.headerportrait);
		task_qiangbao = (LinearLayout) view.findViewById(R.id.task_qiangbao);
		task_mixeushpping.setOnClickListener(this);
		task_qiangbao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.task_qiangbao:
			if(bean!=null){
				// task_qiangbao opens the account page and task_mixeushpping opens the mall page,
				// both through the shared web view launcher.
				WebViewLauncher.of(context).setUrl(bean.getH5Url().getAcctUrl()).startCommonActivity();
			}
			break;
		case R.id.task_mixeushpping:
			if(bean!=null){
				WebViewLauncher.of(context).setUrl(bean.getH5Url().getMallUrl()).startCommonActivity();
			}
			break;
		}
	}

	public void setData(TaskBean.ResultBean result) {
		this.bean = result;
		if(result!=null){
			task_name.setText(result.getUserInfo().getRealName());
			// Appending "" turns the value into text, so TextView.setText does not treat a number
			// as a string resource id.
			task_degree.setText(result.getUserInfo().getActivity()+"");
			task_mibi.setText(result.getUserInfo().getMbValue()+"米币");
			PicassoHelp.loadFImage(context, result.getUserInfo().getPhotoUrl(), headerportrait);
		}
	}

}
