package com.belneren.mexueteacher.widge.calendar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.evaluate.CalendarDetail;
import com.belneren.mexueteacher.model.settiing.SunSportCalendTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The 42 day cells (six weeks) of the calendar popup. A cell shows its day and, for a day with
 * evaluations, the number of red flowers and of comments given that day. Days of the neighbouring
 * months and days outside the school term so far (before the start date or after today) are grey.
 */
public class CalendarAdapter extends BaseAdapter {
	private final Activity context;
	private final Resources res;
	private final List<SunSportCalendTime> days;
	private final String startDate;
	private List<CalendarDetail> details;

	public CalendarAdapter(Activity context, Resources res, List<SunSportCalendTime> days, String startDate, List<CalendarDetail> details) {
		this.context = context;
		this.res = res;
		this.days = days;
		this.startDate = startDate;
		this.details = details;
	}

	public void setdata(List<CalendarDetail> details) {
		this.details = details;
	}

	@Override
	public int getCount() {
		return days == null ? 0 : days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (48 * res.getDisplayMetrics().density)));
			cell.setBackgroundColor(Color.WHITE);
		}
		SunSportCalendTime day = days.get(position);
		String date = fullDate(day.getCalendDate());
		String text = day.getDateDay();
		CalendarDetail detail = detailOf(date);
		if (detail != null) {
			text = text + "\n" + res.getString(R.string.calendar_day_counts, orZero(detail.getFlowerNum()), orZero(detail.getIssueNum()));
		}
		cell.setText(text);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		boolean inTerm = date.compareTo(today) <= 0 && (TextUtils.isEmpty(startDate) || date.compareTo(startDate) >= 0);
		cell.setTextColor(inTerm && inShownMonth(position, day.getDateDay()) ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
		return cell;
	}

	/** The first week's days above 7 belong to the month before, the last weeks' small ones to the month after. */
	private static boolean inShownMonth(int position, String dayText) {
		int day;
		try {
			day = Integer.parseInt(dayText);
		} catch (NumberFormatException e) {
			return true;
		}
		if (position < 7) {
			return day <= 7;
		}
		if (position >= 28) {
			return day > 14;
		}
		return true;
	}

	private CalendarDetail detailOf(String date) {
		if (details == null) {
			return null;
		}
		for (CalendarDetail detail : details) {
			if (detail.getDate() != null && date.equals(fullDate(detail.getDate()))) {
				return detail;
			}
		}
		return null;
	}

	/** "2024-9-3" and "2024-09-03" both become "2024-09-03". */
	private static String fullDate(String date) {
		if (date == null) {
			return "";
		}
		String[] parts = date.split("-");
		if (parts.length != 3) {
			return date;
		}
		return parts[0] + "-" + pad(parts[1]) + "-" + pad(parts[2]);
	}

	private static String pad(String part) {
		return part.length() == 1 ? "0" + part : part;
	}

	private static String orZero(String num) {
		return TextUtils.isEmpty(num) ? "0" : num;
	}
}
