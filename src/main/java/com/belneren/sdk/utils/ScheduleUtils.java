/*
 * Timetable helpers that flatten column lists into one row-by-row list, turn schedule items into a
 * JSON array of columns, style cell backgrounds and text, and add minutes to "HH:mm" times. The
 * list overload of convertColToRow keys each inner list by its index in a LinkedHashMap. It then
 * hands that map to the map overload, whose insertion order sets the column order.
 * convertScheduleToJson goes the other way: it spreads a row-by-row list back into columns using
 * index modulo column.
 */
package com.belneren.sdk.utils;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.widget.TextView;

import com.belneren.sdk.model.ScheduleItem;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleUtils {

	// 将二维数组的一维按照先列后行的顺序填充，填充完后获取一个一维数组
	public static <T> List<T> convertColToRow(LinkedHashMap<String, List<T>> items) throws Exception {
		@SuppressWarnings("unchecked")
		Map.Entry<String, List<T>>[] entrys = null;
		List<T> itemList = null;
		int listNumber = 0;
		if (items != null) {
			Set<Map.Entry<String, List<T>>> set = items.entrySet();
			if (set != null) {
				listNumber = set.size();
				if (listNumber > 0)
					entrys = set.toArray(new Map.Entry[listNumber]);
			}
		}
		if (entrys != null) {
			T[] objs = null;
			for (int i = 0; i < entrys.length; i++) {
				List<T> list = entrys[i].getValue();
				if (list != null) {
					int length = list.size();
					if (length > 0) {
						if (objs == null) {
							// The size is set once, from the first non-empty list found times the
							// number of columns; a shorter list leaves null slots.
							objs = (T[]) new Object[length * listNumber];
						}
						for (int j = 0; j < length; j++) {
							// Column i's j-th item goes to row j. For example, A=[a0,a1] and
							// B=[b0,b1] give [a0,b0,a1,b1].
							int index = listNumber * j + i;
							objs[index] = list.get(j);
						}
					}
				}
			}
			if (objs != null)
				itemList = Arrays.asList(objs);
		}

		return itemList;
	}

	// 将map集合中的数据封装成数组，进行本类中对一维数组的列表填充
	public static <T> List<T> convertColToRow(List<List<T>> nitems) throws Exception {
		List<T> itemList = null;
		if (nitems != null) {
			int itemSize = nitems.size();
			LinkedHashMap<String, List<T>> items = new LinkedHashMap<String, List<T>>();
			for (int i = 0; i < itemSize; i++) {
				// String keys "0", "1", … plus the LinkedHashMap keep the outer list's order as
				// the column order.
				items.put(i + "", nitems.get(i));
			}
			itemList = convertColToRow(items);
		}
		return itemList;
	}

	// 将课程表信息转换为json字符串，后面上传服务器使用
	public static String convertScheduleToJson(List<? extends ScheduleItem> items, int column) {
		String json = "";
		if (items != null && items.size() > 0 && column > 0) {
			JSONArray mainJsonArray = new JSONArray();
			JSONArray[] mJsonArrays = new JSONArray[column];
			for (int i = 0; i < column; i++) {
				mJsonArrays[i] = new JSONArray();
			}
			for (int i = 0; i < items.size(); i++) {
				// A null item is skipped but still uses up its index, so later items keep their
				// columns.
				if (items.get(i) != null) {
					JSONObject object = new JSONObject();
					try {
						object.put("courseId", items.get(i).getId());
						object.put("titleName", items.get(i).getName());
						object.put("type", items.get(i).getType());
						// Item i goes to column i % column; with 3 columns, item 4 lands in column
						// 1.
						mJsonArrays[i % column].put(object);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			for (JSONArray array : mJsonArrays) {
				mainJsonArray.put(array);
			}
			json = mainJsonArray.toString();
		}
		return json;
	}

	// 设置带阴影的圆角背景
	public static void setLayerBg(View view, int color) {
		int ra = 10;
		float[] outerR = new float[] { ra, ra, ra, ra, ra, ra, ra, ra };
		RoundRectShape rr1 = new RoundRectShape(outerR, null, null);
		RoundRectShape rr2 = new RoundRectShape(outerR, null, null);

		ShapeDrawable shapeDrawable1 = new ShapeDrawable();
		shapeDrawable1.setShape(rr1);
		shapeDrawable1.getPaint().setStyle(Paint.Style.FILL);
		shapeDrawable1.getPaint().setColor(color);

		ShapeDrawable shapeDrawable3 = new ShapeDrawable();
		shapeDrawable3.setPadding(0, 0, 0, 8);
		shapeDrawable3.setShape(rr1);
		shapeDrawable3.getPaint().setStyle(Paint.Style.FILL);
		// ARGB black with alpha 0x33, about 20% opaque.
		shapeDrawable3.getPaint().setColor(0x33000000);

		ShapeDrawable shapeDrawable2 = new ShapeDrawable();
		shapeDrawable2.setShape(rr2);
		shapeDrawable2.getPaint().setStyle(Paint.Style.FILL);
		shapeDrawable2.getPaint().setColor(color);

		Drawable[] drawables = { shapeDrawable1, shapeDrawable3, shapeDrawable2 };
		LayerDrawable layer = new LayerDrawable(drawables);
		view.setBackgroundDrawable(layer);
	}

	// 设置课程表单元格里面的文字

	// 两个字以内用16号字，否则用14号字；四个字及以上分两行显示
	public static void setText(TextView textView, String s) {
		// s must not be null. For example, "ABCDE" becomes "ABC\nDE" at 14sp, "ABCD" becomes
		// "AB\nCD", and "ABC" stays on one line at 14sp.
		int length = s.length();
		if (length <= 2) {
			textView.setTextSize(16f);
		} else {
			textView.setTextSize(14f);
		}

		if (length >= 5) {
			StringBuilder buffer = new StringBuilder(s);
			buffer.insert(3, "\n");
			s = buffer.toString();
		} else if (length == 4) {
			StringBuilder buffer = new StringBuilder(s);
			buffer.insert(2, "\n");
			s = buffer.toString();
		}
		textView.setText(s);
	}
	// 三个字及以上在第二个字后加回车，
	// 五个字及以上再在第四个字后加回车
	public static void setTextOutside(TextView textView, String s) {
		int length = s.length();
		if (length >= 5) {
			StringBuilder buffer = new StringBuilder(s);
			// The second index counts the newline just inserted: "ABCDEF" becomes "AB\nCDEF", then
			// "AB\nCD\nEF".
			buffer.insert(2, "\n");buffer.insert(5, "\n");
			s = buffer.toString();
		} else if (length >= 3) {
			StringBuilder buffer = new StringBuilder(s);
			buffer.insert(2, "\n");
			s = buffer.toString();
		}
		textView.setText(s);
	}

	/**
	 * Expects "H:mm" text; input without a colon or with non-digits throws. The result wraps past
	 * midnight, e.g. "23:30" plus 45 gives "00:15", and negative minutes go back in time.
	 */
	public static String addTime(String startTimes,int addMinutes){
		String[] hourOfMinute=startTimes.split(":");
		Calendar calendar=Calendar.getInstance();
		int startHour=Integer.parseInt(hourOfMinute[0]);
		int startMinute=Integer.parseInt(hourOfMinute[1]);
		//设置开始时间
		calendar.set(1970, 1, 1,startHour, startMinute);
		calendar.add(Calendar.MINUTE,addMinutes);
		SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
		return sdf.format(calendar.getTime());
	}

	/**
	 * Same arithmetic as addTime but returns the Calendar. Overflow moves the fixed date, e.g.
	 * "23:00" plus 90 lands on the next day. Seconds and milliseconds still come from the current
	 * time, which matters when comparing results.
	 */
	public static Calendar addTimeReturnCalendar(String startTimes, int addMinutes){
		String[] hourOfMinute=startTimes.split(":");
		Calendar calendar=Calendar.getInstance();
		int startHour=Integer.parseInt(hourOfMinute[0]);
		int startMinute=Integer.parseInt(hourOfMinute[1]);
		//设置开始时间
		calendar.set(1970, 1, 1,startHour, startMinute);
		calendar.add(Calendar.MINUTE,addMinutes);
		return calendar;
	}


}
