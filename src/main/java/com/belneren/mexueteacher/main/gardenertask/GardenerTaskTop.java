/*
 * Runs a two-line ticker that pairs each task message with its 米币 amount. setData copies the
 * messages into the parallel arrays mData and mData1, shows the first pair and starts a background
 * thread. While isRunning holds, that thread posts a message to handler every three seconds.
 * handler runs on the thread that created the view, scrolls both text views and shows the next
 * pair. setRunning(false) ends the thread loop.
 */
package com.belneren.mexueteacher.main.gardenertask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.gardenertask.bean.TaskBean;

public class GardenerTaskTop extends LinearLayout {
	private View view;
	private AutoVerticalScrollTextView topic_content_tex;
	private AutoVerticalScrollTextView2 mibinumb;
	private RelativeLayout topic;
	private Context context;
	public GardenerTaskTop(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.gardenertasktop,this);
		topic_content_tex = (AutoVerticalScrollTextView) view.findViewById(R.id.topic_content_tex);
		mibinumb = (AutoVerticalScrollTextView2) view.findViewById(R.id.mibinumb);
		topic = (RelativeLayout) view.findViewById(R.id.topic);
	}
	/**
	 * Count of ticks so far; the shown index is number modulo the array length, so with three
	 * messages tick 4 shows index 1.
	 */
	private int number = 0;
	private String[] mData;
	private String[] mData1;
	/** 为 true 时每隔 3 秒滚动一条消息 */
	private boolean isRunning = true;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0xC7){
				topic_content_tex.next();
				mibinumb.next();
				number++;
				topic_content_tex.setText(mData[number%mData.length]);
				mibinumb.setText(mData1[number%mData1.length]);
			}
		};
	};

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	/**
	 * 吧数据灌装到上方ui上
	 * 
	 * @param messageBeans
	 */
	public void setData(final TaskBean.ResultBean messageBeans) {
		// Only the first call fills the arrays and starts the thread; later calls are ignored even
		// when they bring new data.
		if (mData == null) {
			mData = new String[messageBeans.getTaskMsg() == null ? 0 : messageBeans.getTaskMsg().size()];
			mData1 = new String[mData.length];
			if (messageBeans.getTaskMsg() != null
					&& messageBeans.getTaskMsg().size() > 0) {
				for (int i = 0; i < messageBeans.getTaskMsg().size(); i++) {
					mData[i] = messageBeans.getTaskMsg().get(i).getMessage();
					mData1[i] = messageBeans.getTaskMsg().get(i).getMbValue()+"米币";
				}
				topic_content_tex.setText(mData[0]);
				mibinumb.setText(mData1[0]);
				new Thread() {
					public void run() {
						// isRunning is checked before each sleep, so after setRunning(false) one
						// more tick can still arrive.
						while (isRunning) {
							SystemClock.sleep(3000);
							handler.sendEmptyMessage(0xC7);
						}
					};
				}.start();
			} else {
				// With no messages the whole topic row is hidden and no thread is started, so
				// handler never indexes the empty arrays.
				topic.setVisibility(View.GONE);
			}

		}
	}
}
