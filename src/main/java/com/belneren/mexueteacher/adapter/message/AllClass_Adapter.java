/*
 * Lists class names one per row of item_all_class. The constructor copies the names in once, null
 * gives no rows, and nothing here changes them afterwards.
 */
package com.belneren.mexueteacher.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of all classes a notice or homework went to, one a row (the "some classes" dialog).
 */
public class AllClass_Adapter extends BaseAdapter {
	private Context mContext;
	private List<String> classNames = new ArrayList<String>();

	public AllClass_Adapter(Context context, List<String> classNames) {
		this.mContext = context;
		if (classNames != null) {
			this.classNames.addAll(classNames);
		}
	}

	@Override
	public int getCount() {
		return classNames.size();
	}

	@Override
	public String getItem(int position) {
		return classNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused when given, and the name is set on every call, so a recycled row never
		// shows the previous class.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_all_class, parent, false);
		}
		((TextView) convertView.findViewById(R.id.all_class_name)).setText(getItem(position));
		return convertView;
	}
}
