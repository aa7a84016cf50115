/*
 * Shows subjects as strip cells drawn selected or unselected by each Subject's flag, and keeps the
 * chosen index in num. The constructor sets num to the last flagged subject and leaves it 0 when
 * none is flagged. A tap flags only the tapped subject and calls getSubject on the activity. It
 * then writes that subject's class names, joined by commas, into the activity's class text and
 * redraws.
 */
package com.belneren.mexueteacher.adapter.message;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.message.SendHomeworkActivity;
import com.belneren.mexueteacher.model.messsage.SelectClassModer;
import com.belneren.mexueteacher.model.messsage.Subject;

import java.util.List;

/**
 * The subject strip of SendHomeworkActivity: tapping a subject selects it alone (num is its
 * index), and the screen takes all of its classes (getSubject) and shows their names.
 */
public class SelectSubject extends BaseAdapter {
	private SendHomeworkActivity activity;
	private List<Subject> subjectList;
	/** The index of the selected subject. */
	public int num;

	public SelectSubject(SendHomeworkActivity activity, List<Subject> subjectList) {
		this.activity = activity;
		this.subjectList = subjectList;
		// subjectList must not be null, since its size is read here.
		for (int i = 0; i < subjectList.size(); i++) {
			if (subjectList.get(i).isSelected()) {
				num = i;
			}
		}
	}

	@Override
	public int getCount() {
		return subjectList.size();
	}

	@Override
	public Object getItem(int position) {
		return subjectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.select_subject_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.select_subject_item_name);
		LinearLayout bg = (LinearLayout) convertView.findViewById(R.id.select_subject_item_bg);
		Subject subject = subjectList.get(position);
		name.setText(subject.getSubjectName());
		bg.setBackgroundResource(subject.isSelected() ? R.drawable.homework_t_choose2 : R.drawable.homework_t_weixuan2);
		name.setTextColor(subject.isSelected() ? Color.WHITE
				: activity.getResources().getColor(R.color.title_bar_bottom_line));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select(position);
			}
		});
		return convertView;
	}

	/**
	 * The flags are set before getSubject is called, so anything it reads from the list already
	 * sees the new choice.
	 */
	private void select(int position) {
		num = position;
		for (int i = 0; i < subjectList.size(); i++) {
			subjectList.get(i).setSelected(i == position);
		}
		activity.getSubject();
		StringBuilder names = new StringBuilder();
		// Classes "1" and "2" give "1,2"; a subject with no classes gives empty text.
		for (SelectClassModer c : subjectList.get(position).getClassList()) {
			names.append(names.length() == 0 ? "" : ",").append(c.getClassName());
		}
		activity.getClassText().setText(names);
		notifyDataSetChanged();
	}
}
