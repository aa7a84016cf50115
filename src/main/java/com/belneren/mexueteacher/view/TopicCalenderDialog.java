/*
 * A full-screen dialog with an undimmed window that shows a participation streak headline above a
 * grid of topic calendar entries. The constructor runs init, which inflates the layout and finds
 * the views, and then setListener, so setData only works on a constructed dialog. setData writes
 * the headline and splits each entry's date into year, month and day without leading zeros. It
 * also records which entry is today, writes the range from the first entry to the last, loads the
 * adapter and scrolls the grid to today. Taps on the outer container dismiss the dialog, and the
 * sure and cancel ids dismiss it and pass the view to the listener.
 */
package com.belneren.mexueteacher.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.model.topic.TopicCalender;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;

import java.util.Calendar;
import java.util.List;

public class TopicCalenderDialog extends Dialog implements View.OnClickListener {

	private Context context;

	private LinearLayout container;

	private WindowManager.LayoutParams layoutParams;

	private OnVideoRemindListener listener;

	/**
	 * Index of the entry whose date equals today; if no entry matches it keeps its earlier value
	 * (0 at first), and it is the grid position that gets selected.
	 */
	protected int currentPosition;

	private RelativeLayout contentContainer;

	private LinearLayout titleContainer;
	private GridView gridView;

	private TopicCalenderAdapter mAdapter;

	private TextView contentView;

	private TextView titleView;

	private String title;

	private String content;

	/**
	 * init must run before setListener, because setListener uses container and contentContainer,
	 * which init looks up.
	 */
	public TopicCalenderDialog(Context context, OnVideoRemindListener listener) {
		super(context, R.style.normal_remind_dialog);
		this.context = context;
		this.listener = listener;
		init();
		setListener();
	}

	private void init() {
		setCanceledOnTouchOutside(true);

		setContentView(R.layout.topic_calender_dialog);
		layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		// With dimAmount 0 and a window the size of the screen, the dialog covers the screen
		// without darkening what lies behind it.
		layoutParams.dimAmount = 0f;
		layoutParams.height = DeviceUtils.getScreenHeight(context);
		layoutParams.width = DeviceUtils.getScreenWidth(context);
		getWindow().setAttributes(layoutParams);
		container = (LinearLayout) findViewById(R.id.container);
		contentContainer = (RelativeLayout) findViewById(R.id.content_container);
		titleContainer = (LinearLayout) findViewById(R.id.title_container);
		gridView = (GridView) findViewById(R.id.gridView);
		contentView = (TextView) findViewById(R.id.content);
		titleView = (TextView) findViewById(R.id.title);
		mAdapter = new TopicCalenderAdapter(context);
		gridView.setAdapter(mAdapter);
		if (!TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
		if (!TextUtils.isEmpty(content)) {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(content);
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
		// The title area's height keeps a 138:295 ratio to the screen width; a 1080 px width gives
		// 149040 / 295 = 505 px after integer division.
		params.height = DeviceUtils.getScreenWidth(context) * 138 / 295;
		titleContainer.setLayoutParams(params);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	public void setListener() {
		container.setOnClickListener(this);
		contentContainer.setOnClickListener(this);
	}

	/**
	 * 设置数据源
	 * @param title
	 * @param list
	 */
	public void setData(String title, List<TopicCalender> list) {
		// The fixed prefix is five characters, so the span from 5 to 5 + title.length() covers
		// exactly the inserted count and draws it at 20 dip.
		SpannableString msp = new SpannableString("已连续参与" + title + "天话题讨论");
		msp.setSpan(new AbsoluteSizeSpan(20, true), 5, 5 + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(msp);
		// With no entries only the headline changes; the range text and the grid keep their old
		// content.
		if (list == null || list.size() == 0) {
			return;
		}

		for (int i = 0; i < list.size(); i++) {
			TopicCalender calender = list.get(i);
			String[] day = calender.getDate().split("-");
			if (day.length > 0) {
				calender.setYear(day[0]);
			}
			if (day.length > 1) {
				//获取月份
				if (day[1].length() > 1 && "0".equals(day[1].substring(0, 1))) {
					calender.setMonth(day[1].substring(1, day[1].length()));
				} else {
					calender.setMonth(day[1]);
				}
			}
			if (day.length > 2) {
				//获取天
				if (day[2].length() > 1 && "0".equals(day[2].substring(0, 1))) {
					calender.setDay(day[2].substring(1, day[2].length()));
				} else {
					calender.setDay(day[2]);
				}
				Calendar currentCalendar = Calendar.getInstance();
				// The strings are compared against Calendar fields, and MONTH is zero-based, so 1
				// is added before it is matched with the parsed month.
				if (String.valueOf(currentCalendar.get(Calendar.YEAR)).equals(calender.getYear()) && String.valueOf(currentCalendar.get(Calendar.MONTH) + 1).equals(calender.getMonth()) &&
				//当前天
						String.valueOf(currentCalendar.get(Calendar.DAY_OF_MONTH)).equals(calender.getDay())) {
					// The selected index is the position of today's entry in the list.
					currentPosition = i;
				}
			}
		}

		//设置活动起始时间
		StringBuffer buffer = new StringBuffer();
		// The range text takes the first and last entries in list order, whatever their dates are.
		TopicCalender startCalender = list.get(0);
		TopicCalender endCalender = list.get(list.size() - 1);
		buffer.append("活动时间 ").append(startCalender.getMonth()).append("月").append(startCalender.getDay()).append("日").append("-").append(endCalender.getMonth()).append("月").append(endCalender.getDay()).append("日");
		contentView.setText(buffer.toString());
		// The adapter's contents are replaced, so repeated calls show only the latest list.
		mAdapter.getList().clear();
		mAdapter.getList().addAll(list);
		mAdapter.notifyDataSetChanged();
		gridView.requestFocus();
		gridView.setSelection(currentPosition);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.container:
				if (isShowing()) {
					dismiss();
				}
				break;

			case R.id.sure_btn:
			case R.id.cancel_btn:
				dismiss();
				if (listener != null) {
					listener.onVideoRemind(v);
				}
				break;
		}
	}

	private int getSmallWhite() {
		// Cell size: the screen width minus two 60dp margins and four 10dp gaps, split across five
		// columns. If 60dp is 180 px and 10dp is 30 px on a 1080 px screen, this gives (1080 - 360
		// - 120) / 5 = 120.
		return (DeviceUtils.getScreenWidth(context) - ConvertUtils.dp2px(context, 60) * 2 - ConvertUtils.dp2px(context, 10) * 4) / 5;
	}

	private int getSmallh() {
		return getSmallWhite();
	}

	/**
	 * Turns a year-month-day string into month and day without leading zeros, so "…-03-05" gives
	 * 3月5日; it expects at least three parts separated by '-'.
	 */
	public String getTime(String time) {
		StringBuffer startBuffer = new StringBuffer();
		String[] start = time.split("-");
		//获取月份
		if ("0".equals(start[1].substring(0, 1))) {
			startBuffer.append(start[1].substring(1, start[1].length()));
		} else {
			startBuffer.append(start[1]);
		}
		startBuffer.append("月");
		//获取天
		if ("0".equals(start[2].substring(0, 1))) {
			startBuffer.append(start[2].substring(1, start[2].length()));
		} else {
			startBuffer.append(start[2]);
		}
		startBuffer.append("日");
		return startBuffer.toString();
	}

	public GridView getView() {
		return gridView;
	}

	/**
	 * 提醒对话框监听器
	 */
	public interface OnVideoRemindListener {
		/**
		 * Receives the clicked view, so the implementer can tell the sure button from the cancel
		 * button by id.
		 */
		public void onVideoRemind(View v);
	}

}
