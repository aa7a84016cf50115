/*
 * Binds a school list to ListView rows that show each name, a letter header and a divider. The
 * header appears only on the first school of each sort letter, and the divider is hidden at
 * positions in lastLocations. updateListView swaps in both lists and redraws, and
 * getPositionForSection also serves an index bar that jumps to a letter.
 */
package com.belneren.mexueteacher.activity.welcome;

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
 * Schools sorted by the first letter of their pinyin; the first school of a letter shows the
 * letter above it, and the last one of a letter (lastLocations) has no divider below.
 */
public class ChooseSchoolAdaoter extends BaseAdapter {

	private List<SchoolBean> list = new ArrayList<SchoolBean>();
	private List<Integer> lastLocations = new ArrayList<Integer>();
	private LayoutInflater inflater;

	public ChooseSchoolAdaoter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void updateListView(List<SchoolBean> list, List<Integer> lastLocations) {
		// Keeps the caller's list rather than a copy, so later changes to it show up at the next
		// redraw.
		this.list = list;
		this.lastLocations = lastLocations != null ? lastLocations : new ArrayList<Integer>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SchoolBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The first position whose sort letter is section, or -1.
	 */
	public int getPositionForSection(char section) {
		// Scans linearly from the top, and getView runs it again for every row it draws.
		for (int i = 0; i < list.size(); i++) {
			String letters = list.get(i).getSortLetters();
			if (letters != null && letters.length() > 0 && letters.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_choose_school, parent, false);
		}
		TextView letter = (TextView) convertView.findViewById(R.id.school_catalog);
		TextView name = (TextView) convertView.findViewById(R.id.school_name_text);
		View line = convertView.findViewById(R.id.school_line);
		SchoolBean school = list.get(position);
		String sort = school.getSortLetters();
		// The header shows only if this row is the first with its letter: with letters A, A, B,
		// rows 0 and 2 get headers and row 1 hides it.
		if (sort != null && position == getPositionForSection(sort.charAt(0))) {
			letter.setVisibility(View.VISIBLE);
			letter.setText(sort);
		} else {
			letter.setVisibility(View.GONE);
		}
		name.setText(school.getName());
		// Both header and divider are set on every call, because a recycled convertView carries
		// the previous row's state.
		line.setVisibility(lastLocations.contains(position) ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
