/*
 * Lists tag groups, each row showing the group name and a nested grid of its child tags. Taps on a
 * child are not handled here: they go to the LabelSelectionEventListener with the group list, the
 * group position and the child position. The caller then marks the chosen child through
 * setSelection, which sets that child's flag and redraws the list. Each getView builds a fresh
 * child adapter from the group's children, so every redraw rebuilds the child grids.
 */
package com.belneren.mexueteacher.publisher.elementView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.growup.LabelChildAdapter;
import com.belneren.mexueteacher.model.growup.TagChildList;
import com.belneren.mexueteacher.model.growup.TagGroupList;
import com.belneren.mexueteacher.publisher.listener.LabelSelectionEventListener;
import com.belneren.mexueteacher.util.LabelSelectionUtil;
import com.belneren.mexueteacher.view.MGridView;

import java.util.List;

public class LabelSelectionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Never changed in this class, so every child adapter receives -1.
	 */
	private int selection = -1;
	private Context context;
	private List<TagGroupList> tagGroups;
	private LabelSelectionEventListener mLabelSelectionEventListener;

	public LabelSelectionAdapter(Context contenxt, List<TagGroupList> data, LabelSelectionEventListener labelSelectionEventListener) {
		this.context = contenxt;
		this.tagGroups = data;
		this.mLabelSelectionEventListener = labelSelectionEventListener;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The data is replaced first, so the list is swapped even when the method returns early.
	 */
	public void setSelection(List<TagGroupList> data, int groupPositon, int childPosition) {
		this.tagGroups = data;
		if (tagGroups == null) {
			return;
		}
		// A -1 in either position only redraws with the new data and marks nothing.
		if (groupPositon == -1 || childPosition == -1) {
			notifyDataSetChanged();
			return;
		}
		// Both positions must be in range, because List.get throws otherwise.
		TagGroupList group = this.tagGroups.get(groupPositon);
		if (group == null) {
			return;
		}
		if (group.getContentArray() == null) {
			return;
		}
		TagChildList tagChildList = group.getContentArray().get(childPosition);
		if (tagChildList == null) {
			return;
		}
		// Only the chosen child's flag is set; children selected earlier are not cleared here.
		tagChildList.setSelection(true);
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return tagGroups != null ? tagGroups.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return tagGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold holder;
		if (convertView == null) {
			holder = new ViewHold();
			convertView = inflater.inflate(R.layout.label_item, null);
			holder.labelName_key = (TextView) convertView.findViewById(R.id.tag_parent_name);
			holder.mGridView = (MGridView) convertView.findViewById(R.id.tag_child);
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}
		LabelSelectionUtil.showGroupName(holder.labelName_key, tagGroups.get(position).getSectionTagId(), tagGroups.get(position).getSectionTagName());

		showLabelChild(holder, tagGroups.get(position).getContentArray());
		// A new listener is attached on every bind, so the captured position is the row shown now,
		// not the row a recycled view first held.
		holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
				if (mLabelSelectionEventListener != null) {
					mLabelSelectionEventListener.onLabelSelectionEvent(tagGroups, position, itemPosition);
				}
			}
		});

		return convertView;
	}

	private void showLabelChild(ViewHold holder2, List<TagChildList> contentArray) {
		LabelChildAdapter childAdapter = new LabelChildAdapter(context, contentArray, selection);
		holder2.mGridView.setAdapter(childAdapter);
	}

	private class ViewHold {
		private TextView labelName_key;
		private MGridView mGridView;
	}

}
