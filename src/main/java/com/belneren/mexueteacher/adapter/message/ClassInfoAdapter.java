package com.belneren.mexueteacher.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.classes.bean.MyClassItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's classes to choose one from (activity/message/ClassListActivity): one row per class
 * with its name, on the report-reason row layout the screen shares.
 */
public class ClassInfoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MyClassItem> result = new ArrayList<MyClassItem>();

	public ClassInfoAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Copies the classes into the adapter's own list. A null argument keeps the current rows.
	 */
	public void setAdapterData(List<MyClassItem> result) {
		if (result != null) {
			this.result.clear();
			this.result.addAll(result);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return result.size();
	}

	@Override
	public Object getItem(int position) {
		return result.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.report_reason_item, null);
			viewHold.className = (TextView) convertView.findViewById(R.id.report_reason_name);
			viewHold.icon = (ImageView) convertView.findViewById(R.id.report_reason_focused);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		viewHold.className.setText(result.get(position).getClassName());
		viewHold.icon.setVisibility(View.GONE);
		return convertView;
	}

	private class ViewHold {
		TextView className;
		ImageView icon;
	}
}
