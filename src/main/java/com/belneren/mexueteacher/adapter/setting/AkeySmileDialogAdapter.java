/*
 * Adapts an AkeySmileWeek list to grid cells, each a TextView showing the day's text. A recycled
 * cell is reused. Both its selected state and its text colour are set on every bind, so a reused
 * cell takes on the new day's look rather than the previous one's.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.evaluate.AkeySmileWeek;

import java.util.ArrayList;

/**
 * The weekday grid of AKeySmileDialog: one cell per AkeySmileWeek, a selected day drawn in the
 * selected colour.
 */
public class AkeySmileDialogAdapter extends BaseAdapter {
	private Activity context;
	private ArrayList<AkeySmileWeek> data;

	public AkeySmileDialogAdapter(Activity context, ArrayList<AkeySmileWeek> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid, and getItem is then never asked for a position.
		return data != null ? data.size() : 0;
	}

	@Override
	public AkeySmileWeek getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the grid but not attached, so the cell's root layout params are
			// resolved for the grid.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_akey_smile_week, parent, false);
		}
		TextView weekTv = (TextView) convertView.findViewById(R.id.tv_week);
		AkeySmileWeek week = data.get(position);
		weekTv.setText(week.getWeek());
		weekTv.setSelected(week.isSelect());
		// The colour follows isSelect: progress_dialog_cancle when the day is selected,
		// divider_list otherwise.
		weekTv.setTextColor(context.getResources().getColor(
				week.isSelect() ? R.color.progress_dialog_cancle : R.color.divider_list));
		return convertView;
	}
}
