package com.belneren.mexueteacher.adapter.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belneren.mexueteacher.vollbean.ContactAllTeacherBean;

import java.util.ArrayList;
import java.util.List;

/**
 * All teachers (in the order given: by the first letter of their name), each with a tick: the teachers ticked
 * are getSelectedList (one to chat with, several to make a group of, or those to add to a group).
 */
public class SortSingleAdapter extends BaseAdapter {

	private final Context context;
	private final List<ContactAllTeacherBean> list;
	private final List<ContactAllTeacherBean> selected = new ArrayList<ContactAllTeacherBean>();

	public SortSingleAdapter(Context context, List<ContactAllTeacherBean> list) {
		this.context = context;
		this.list = list;
	}

	/** The teachers ticked, in the order they were ticked. */
	public List<ContactAllTeacherBean> getSelectedList() {
		return new ArrayList<ContactAllTeacherBean>(selected);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ContactAllTeacherBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ContactAllTeacherBean teacher = getItem(position);
		CheckBox row = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
		row.setOnCheckedChangeListener(null);
		row.setText(teacher.getTrueName());
		row.setChecked(selected.contains(teacher));
		row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					selected.add(teacher);
				} else {
					selected.remove(teacher);
				}
			}
		});
		return row;
	}
}
