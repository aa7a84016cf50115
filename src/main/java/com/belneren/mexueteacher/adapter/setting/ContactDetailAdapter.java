/*
 * Adapts a list of Contact to grid cells that each show only getStuName. Cells are inflated once
 * and reused. The name view is found with findViewById on every bind rather than cached.
 */
package com.belneren.mexueteacher.adapter.setting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.evaluate.Contact;

import java.util.List;

/**
 * Names of the students one process record was sent to (ContactDetailActivity's grid).
 */
public class ContactDetailAdapter extends BaseAdapter {
	private Activity context;
	private List<Contact> stuArray;

	public ContactDetailAdapter(Activity context, List<Contact> stuArray) {
		this.context = context;
		this.stuArray = stuArray;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem, which has no null guard, is never reached with
		// it.
		return stuArray != null ? stuArray.size() : 0;
	}

	@Override
	public Contact getItem(int position) {
		return stuArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the grid without attaching, so the root's layout params from
			// item_contact_detail apply.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_detail, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(stuArray.get(position).getStuName());
		return convertView;
	}
}
