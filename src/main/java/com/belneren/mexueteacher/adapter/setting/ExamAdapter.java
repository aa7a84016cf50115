/*
 * Adapts a list of ExamInfo to rows showing each exam's name, with the name TextView itself stored
 * as the row's tag so recycled rows skip findViewById. A null list passed in is replaced by an
 * empty one, so getCount never meets null.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.settiing.ExamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The term-end exams (TermEndingExamActivity): one row per exam with its name. getItem gives the
 * ExamInfo the screen opens the exam with.
 */
public class ExamAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ExamInfo> rows = new ArrayList<ExamInfo>();

	public ExamAdapter(Activity context, List<ExamInfo> rows) {
		inflater = LayoutInflater.from(context);
		// Keeps the empty default for null; otherwise the caller's list is held by reference, not
		// copied.
		if (rows != null) {
			this.rows = rows;
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			// Inflated with a null parent, so the root layout params from exam_list_item are
			// dropped and the list's defaults apply.
			convertView = inflater.inflate(R.layout.exam_list_item, null);
			name = (TextView) convertView.findViewById(R.id.exam_name);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		// String.valueOf turns a null name into the text "null" rather than throwing.
		name.setText(String.valueOf(rows.get(position).getName()));
		return convertView;
	}
}
