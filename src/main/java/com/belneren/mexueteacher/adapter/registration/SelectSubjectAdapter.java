/*
 * Shows subjects as rows that toggle between selected and unselected when tapped. Selection is
 * held in each Subject's isSelect string, where "false" means unselected and anything else means
 * selected. A tap writes "true" or "false" back into the shared list, then calls
 * notifyDataSetChanged so every row is redrawn from the updated model.
 */
package com.belneren.mexueteacher.adapter.registration;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.registration.Subject;

import java.util.List;

/**
 * select subject adapter
 *
 */


public class SelectSubjectAdapter extends BaseAdapter {
	
	private List<Subject> subjects;
	private Context context;
	private LayoutInflater inflater;

	public SelectSubjectAdapter(Context context, List<Subject> subjects) {
		this.context = context;
		this.subjects = subjects;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		
		ViewHold hold;
		if(null == convertView)
		{
			hold = new ViewHold();
			convertView = inflater.inflate(R.layout.select_subject, null);
			hold.subject_name = (TextView)convertView.findViewById(R.id.select_subject_name);
			// The inflated root is itself the clickable container, so the root of this layout must
			// be a LinearLayout for the cast to work.
			hold.select_subject = (LinearLayout)convertView;
			convertView.setTag(hold);
		}
		else
			hold = (ViewHold)convertView.getTag();
		
		hold.subject_name.setText(subjects.get(position).getSubjectName());
		// Captured for the click listener below, which picks the new value from this snapshot. The
		// snapshot stays current because each toggle calls notifyDataSetChanged, and that rebinds
		// the row.
		final String isSelect = subjects.get(position).getIsSelect();
		
		if (isSelect.equals("false")) {
			hold.subject_name.setBackgroundResource(R.drawable.btn_dark_line_box);
			hold.subject_name.setTextColor(Color.argb(255, 131, 131, 131));
		}else {
			hold.subject_name.setBackgroundResource(R.drawable.btn_blue_line_box);
			hold.subject_name.setTextColor(Color.argb(255, 94, 200, 249));
		}
		
		// Each bind sets a fresh listener over the previous one, so a recycled row always toggles
		// the position it now shows.
		hold.select_subject.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (isSelect.equals("false")) {
					subjects.get(position).setIsSelect("true");
				}
				else {
					subjects.get(position).setIsSelect("false");
				}
				
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	private class ViewHold
	{
		private TextView subject_name;
		private LinearLayout select_subject;
	}
	
	
	

}
