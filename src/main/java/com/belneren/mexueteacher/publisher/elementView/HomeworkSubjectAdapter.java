/*
 * Renders subjects in a horizontal list, one inflated row per Subject showing its name. The row at
 * selectedPosition gets the chosen background and white text, and every other row gets the
 * unselected background and a colour resource. Callers set the index with setSelectedPosition and
 * must call notifyDataSetChanged before the change shows.
 */
package com.belneren.mexueteacher.publisher.elementView;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.messsage.Subject;

import java.util.List;

public class HomeworkSubjectAdapter extends BaseAdapter{
	private Context mContext;
	private List<Subject> subjectList;
	/**
	 * Starts at 0, so the first subject is highlighted until another position is set.
	 */
	private int selectedPosition;
	
	public HomeworkSubjectAdapter(Context context, List<Subject> subjectList) {
		this.mContext = context;
		this.subjectList = subjectList;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows, so getView is not called.
		return (subjectList == null || subjectList.isEmpty()) ? 0 : subjectList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHold holder;
		// A recycled row reuses its cached holder, so inflation and view lookups happen only for
		// new rows.
		if (null == convertView) {
			holder = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.select_subject_item, null);
			holder.subjectName = (TextView)convertView.findViewById(R.id.select_subject_item_name);
			holder.subjectName_bg = (LinearLayout)convertView.findViewById(R.id.select_subject_item_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHold)convertView.getTag();
		}
		// Both branches set the background and the colour, because a recycled row may still show
		// the other state.
		if(selectedPosition != position){
			holder.subjectName_bg.setBackgroundResource(R.drawable.homework_t_weixuan2);
			holder.subjectName.setTextColor(mContext.getResources().getColor(R.color.title_bar_bottom_line));
		}else {
			holder.subjectName_bg.setBackgroundResource(R.drawable.homework_t_choose2);
			holder.subjectName.setTextColor(Color.argb(255, 255, 255, 255));
		}
		holder.subjectName.setText(subjectList.get(position).getSubjectName());
		return convertView;
	}
	
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
	}
	
	private class ViewHold {
		private TextView subjectName;
		private LinearLayout subjectName_bg;
	}
}
