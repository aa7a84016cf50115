/*
 * Binds a list of Subjects to grid cells that show each name. A subject already taken is disabled
 * and drawn in its own colour; otherwise the selected one gets a highlight colour and the selected
 * state. Callers change items through getData and then need notifyDataSetChanged to redraw.
 */
package com.belneren.mexueteacher.activity.welcome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.Subjects;

import java.util.ArrayList;
import java.util.List;

/**
 * The subjects of the class in a grid; the chosen one is drawn highlighted, taken ones greyed.
 */
public class SelectSubjectsAdapter extends BaseAdapter {

	private List<Subjects> data = new ArrayList<Subjects>();
	private LayoutInflater inflater;
	private Context context;

	public SelectSubjectsAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the adapter's own list rather than a copy, so changing it changes the grid.
	 */
	public List<Subjects> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Subjects getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_subject_gridv_item_, parent, false);
			name = (TextView) convertView.findViewById(R.id.tv_subject_name);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		Subjects item = data.get(position);
		name.setText(item.getName());
		// A taken subject wins over selection and keeps login_btn's colour even when isSelect is
		// true. Both branches set enabled state and colour, because a recycled cell may carry the
		// other state.
		if (item.isExist()) {
			name.setEnabled(false);
			name.setTextColor(context.getResources().getColor(R.color.login_btn));
		} else {
			name.setEnabled(true);
			name.setTextColor(context.getResources().getColor(item.isSelect() ? R.color.rgb4a90e2 : R.color.black));
		}
		name.setSelected(item.isSelect());
		return convertView;
	}
}
