/*
 * Shows subjects in a grid, each cell a text label whose background and text color show whether
 * the subject is selected. The drawables and colors are loaded once in the constructor and shared
 * by all cells. getView reads each Subject's name and selection flag, and setdata swaps the list
 * and refreshes the grid.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.settiing.Subject;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Subject> subjects = new ArrayList<Subject>();
	private String subjectName;
	private boolean isSelect;
	/**
	 * Loaded once and reused for every cell instead of being fetched on each bind.
	 */
	private Drawable selectedDra, unSelectedDra;
	private int gray;
	private int white;

	public SubjectAdapter(Context context, List<Subject> subjects) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.subjects = subjects;
		selectedDra = context.getResources().getDrawable(
				R.drawable.select_subject_selected);
		unSelectedDra = context.getResources().getDrawable(
				R.drawable.select_subject_normal);
		gray = context.getResources().getColor(R.color.chat_item_time);
		white = context.getResources().getColor(R.color.White);
	}

	@Override
	public int getCount() {

		// Returns 0 for a null or empty list.
		return subjects != null && !subjects.isEmpty() ? subjects.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever setdata changes the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.select_subject_gridv_item_,
					null);
			viewHold.subjectName = (TextView) convertView
					.findViewById(R.id.tv_subject_name);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		if (subjects.get(position) != null) {
			subjectName = subjects.get(position).getSubjectName();
			isSelect = subjects.get(position).isSelect();

		}
		viewHold.subjectName.setText(subjectName);

		// Selected cells get the selected background with white text, and others get the normal
		// background with gray text. Both are set every time, so a recycled cell never keeps its
		// old look.
		if (isSelect) {
			viewHold.subjectName.setBackgroundDrawable(selectedDra);
			viewHold.subjectName.setTextColor(white);
		} else {
			viewHold.subjectName.setBackgroundDrawable(unSelectedDra);
			viewHold.subjectName.setTextColor(gray);
		}

		return convertView;
	}

	private class ViewHold {

		private TextView subjectName;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, then redraws.
	 */
	public void setdata(List<Subject> subjects) {
		this.subjects = subjects;
		notifyDataSetChanged();
	}

}
