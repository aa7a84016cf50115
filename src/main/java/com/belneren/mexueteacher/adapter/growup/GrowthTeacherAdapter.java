/*
 * Each cell is a plain TextView made in code, with no layout file or styling.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of GrowthTeacherView's page: one cell per entry of its list (its only caller, the
 * page, fills none).
 */
public class GrowthTeacherAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Private, set to an empty list in the constructor, and no method here adds to it.
	 */
	private List<String> list;

	public GrowthTeacherAdapter(Context context) {
		this.context = context;
		list = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is a TextView; otherwise a new unstyled TextView is
		// made.
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		cell.setText(getItem(position));
		return cell;
	}
}
