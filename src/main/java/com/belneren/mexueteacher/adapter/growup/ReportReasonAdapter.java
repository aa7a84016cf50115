/*
 * Shows report reasons. Selected ones get a visible check icon and blue text, and the rest hide
 * the icon and use gray. The adapter keeps its own list and copies the caller's items into it
 * through setAdapterData, so later changes to the caller's list are not seen until the next call.
 * Resources, the indent size and both colors are read once in the constructor and reused on every
 * bind. The divider under each row is indented, except under the last row.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.growup.ReportReasonItemModel;

import java.util.ArrayList;
import java.util.List;

public class ReportReasonAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Owned copy of the reasons; it starts empty so getCount is zero before any data arrives.
	 */
	private List<ReportReasonItemModel> result = new ArrayList<ReportReasonItemModel>();
	private Resources resources;
	private int dimension;
	private int blue;
	private int gray;

	public ReportReasonAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		resources = this.context.getResources();
		// Left indent in pixels, used for every divider but the last.
		dimension = (int) resources.getDimension(R.dimen.mexue_13_dip);
		blue = resources.getColor(R.color.main_content);
		gray = resources.getColor(R.color.dark_setting_tit);
	}

	/**
	 * A null argument leaves the current items in place; a non-null one, even an empty one,
	 * replaces them all.
	 */
	private void initListData(List<ReportReasonItemModel> result) {
		if (this.result == null) {
			this.result = new ArrayList<ReportReasonItemModel>();
		}
		if (result != null) {
			this.result.clear();
			this.result.addAll(result);
		}
	}

	public void setAdapterData(List<ReportReasonItemModel> result) {
		initListData(result);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (result != null && !result.isEmpty()) {
			count = result.size();
		}
		return count;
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
			viewHold.reason_name = (TextView) convertView
					.findViewById(R.id.report_reason_name);
			viewHold.reason_icon = (ImageView) convertView
					.findViewById(R.id.report_reason_focused);
			viewHold.horLineLI = (LinearLayout) convertView
					.findViewById(R.id.li_hor_line);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		final ReportReasonItemModel reportReasonItemModel = result
				.get(position);
		final String name = reportReasonItemModel.getReason();
		viewHold.reason_name.setText(name);

		final boolean isSelect = reportReasonItemModel.isSelect();
		if (isSelect) {
			viewHold.reason_icon.setVisibility(View.VISIBLE);
			viewHold.reason_name.setTextColor(blue);
		} else {
			viewHold.reason_icon.setVisibility(View.GONE);
			viewHold.reason_name.setTextColor(gray);
		}

		// With four reasons, position 3 gets zero padding and positions 0 to 2 get the indent.
		// Both branches set the padding, so a recycled row does not keep the previous row's value.
		if (result != null && position == result.size() - 1) {
			viewHold.horLineLI.setPadding(0, 0, 0, 0);
		} else {
			viewHold.horLineLI.setPadding(dimension, 0, 0, 0);
		}
		
		return convertView;
	}

	private class ViewHold {
		private TextView reason_name;
		private ImageView reason_icon;
		private LinearLayout horLineLI;
	}
}
