/*
 * Lists tag groups, each row showing a group name and a grid of its child tags through a new
 * LabelChildAdapter. A tap on a child tag is forwarded, with the group list, the group position
 * and the child position, to whichever of the three host screens was supplied. The hosts are
 * checked in the fixed order GrowUpOfTeacher, HairGrowth, ChildrenGrowUp. setSelection replaces
 * the group list, marks one child as selected and refreshes the rows.
 */
package com.belneren.mexueteacher.adapter.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.growup.ChildrenGrowUp;
import com.belneren.mexueteacher.activity.growup.HairGrowth;
import com.belneren.mexueteacher.main.GrowUpOfTeacher;
import com.belneren.mexueteacher.model.growup.TagChildList;
import com.belneren.mexueteacher.model.growup.TagGroupList;
import com.belneren.mexueteacher.util.LabelSelectionUtil;
import com.belneren.mexueteacher.view.MGridView;

import java.util.List;

public class LabelAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TagGroupList> tagGroups;
	/**
	 * Stays -1 in this class and is passed unchanged to every LabelChildAdapter.
	 */
	private int selection = -1;
	private GrowUpOfTeacher growUpOfTeacher;
	private HairGrowth hairGrowth;
	private ChildrenGrowUp childrenGrowUp;

	public LabelAdapter(Context context,
			List<TagGroupList> tagGroup, GrowUpOfTeacher growUpOfTeacher ,
			 HairGrowth hairGrowth, ChildrenGrowUp childrenGrowUp) {
		super();
		this.context = context;
		this.tagGroups = tagGroup;
		this.growUpOfTeacher = growUpOfTeacher;
		this.hairGrowth = hairGrowth;
		this.childrenGrowUp = childrenGrowUp;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Passing -1 for either position only swaps the list and refreshes, without marking any child.
	 */
	public void setSelection(List<TagGroupList> tagGroup, final int pGroupPosition,
			final int pChildPosition) {
		this.tagGroups = tagGroup;
		if (tagGroups != null) {
			if (pGroupPosition != -1 && pChildPosition != -1) {
				TagGroupList item = tagGroups.get(pGroupPosition);
				// If the group, its child list or the chosen child is null, the method returns
				// without refreshing, even though the new list has already been stored.
				if (null != item && null != item.getContentArray()
						&& null != item.getContentArray().get(pChildPosition)) {
					item.getContentArray().get(pChildPosition).setSelection(true);
				} else {
					return;
				}

			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		// A null or empty list gives zero rows.
		if (tagGroups != null && !tagGroups.isEmpty()) {
			count = tagGroups.size();
		}
		return count;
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
	public View getView(final int position, View convertView, ViewGroup arg2) {
		 ViewHold viewholder ;
		if (convertView == null) {
			viewholder = new ViewHold();
			convertView = inflater.inflate(R.layout.label_item,
					null);
			viewholder.labelName_key = (TextView) convertView
					.findViewById(R.id.tag_parent_name);
			viewholder.mGridView = (MGridView) convertView
					.findViewById(R.id.tag_child);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHold) convertView.getTag();
		}
		LabelSelectionUtil.showGroupName(viewholder.labelName_key,
				tagGroups.get(position).getSectionTagId(), tagGroups.get(position).getSectionTagName());
		// A new child adapter is built on every bind, so a recycled row never keeps another
		// group's tags.
		showLabelChild(viewholder, tagGroups.get(position).getContentArray());
		// The listener is set again on each bind, so it captures the current position and not the
		// one the row was first created for.
		viewholder.mGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						// Only the first non-null host receives the click; if all three are null
						// the tap does nothing.
						if(growUpOfTeacher!=null) {
							growUpOfTeacher.tagClick(tagGroups,
									position, arg2);
						} else if(hairGrowth!=null) {
							hairGrowth.tagClick(tagGroups, position, arg2);
						} else if(childrenGrowUp!=null) {
							childrenGrowUp.tagClick(tagGroups, position, arg2);
						}
					}
				});
		return convertView;
	}

	private void showLabelChild(ViewHold viewholder,
			List<TagChildList> list1) {
		LabelChildAdapter labelchildadapter = new LabelChildAdapter(
				this.context, list1, selection);
		viewholder.mGridView.setAdapter(labelchildadapter);
	}

	private class ViewHold {
		private TextView labelName_key;
		private TextView labelName_values;
		private LinearLayout lin_labelName_values;
		private LinearLayout lin_labelName_key;
		private MGridView mGridView;
		private View line;
	}
}
