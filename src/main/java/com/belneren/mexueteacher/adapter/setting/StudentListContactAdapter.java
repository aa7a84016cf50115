/*
 * Feeds an expandable list with contact groups. Each group row shows its name and an arrow that
 * shows whether it is open. Each child row shows a student's name and photo. Tapping a child opens
 * ParentListContactActivity for that student, through the owning activity, with
 * startActivityForResult. Rows are reused through view holders stored in each view's tag.
 */
package com.belneren.mexueteacher.adapter.setting;

import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.sdk.utils.UrlUtil;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.setting.ParentListContactActivity;
import com.belneren.mexueteacher.activity.setting.StudentContactListActivity;
import com.belneren.mexueteacher.model.messsage.SelectContactGroupList;
import com.belneren.mexueteacher.model.messsage.SelectContactUser;

import java.util.List;

/**
 * 老师通讯录适配器
 * 
 */
public class StudentListContactAdapter extends BaseExpandableListAdapter {
	/**
	 * Kept as the concrete activity type so that clicks can call startActivityForResult and
	 * overridePendingTransition on it.
	 */
	StudentContactListActivity context;
	private List<SelectContactGroupList> groupList;

	public StudentListContactAdapter(StudentContactListActivity context, List<SelectContactGroupList> groupList) {
		this.context = context;
		this.groupList = groupList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Guards against a null list, group or contact list, but not against an index out of
		// range.
		if (groupList != null && groupList.get(groupPosition) !=null && groupList.get(groupPosition).getContact() != null) {
			return groupList.get(groupPosition).getContact().get(childPosition);
		} else {
			return null;
		}
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions; hasStableIds returns false to match, because positions change
		// when the data changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder holder;
		// A new row is inflated only when no recycled view is given; otherwise the holder saved in
		// the tag is reused.
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = View.inflate(context, R.layout.list_item_student_contact_normal, null);
			holder.name = (TextView) convertView.findViewById(R.id.student_contact_name);
			holder.image = (ImageView) convertView.findViewById(R.id.student_contact_image);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Unlike getChild, this line does no null checks; each contact entry must be a
		// SelectContactUser.
		final SelectContactUser contactBean=(SelectContactUser) groupList.get(groupPosition).getContact().get(childPosition);
		final String trueName=contactBean.getTrueName();
		holder.name.setText(trueName);
		// The stored photo path is turned into a full URL by getCompleteUrl before the image is
		// loaded.
		String photo = UrlUtil.getCompleteUrl(((SelectContactUser) groupList.get(groupPosition).getContact().get(childPosition)).getPhotoUrl());
		PicassoHelp.updateHeader(context, photo, holder.image);
		// The listener is set again on every bind, so a recycled row opens the contact it shows
		// now, not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,ParentListContactActivity.class);
				intent.putExtra("studentUserId", contactBean.getUserId());
				intent.putExtra("trueName",contactBean.getTrueName());
				// Request code 0; the result comes back to the owning activity.
				context.startActivityForResult(intent, 0);
				context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group or contact list counts as zero children, so that group expands to nothing.
		if (groupList != null && groupList.get(groupPosition) !=null && groupList.get(groupPosition).getContact() != null) {
			return groupList.get(groupPosition).getContact().size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (groupList != null && groupList.get(groupPosition) != null) {
			return groupList.get(groupPosition);
		} else {
			return null;
		}
	}

	@Override
	public int getGroupCount() {
		if (groupList != null) {
			return groupList.size();
		} else {
			return 0;
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Only calls the base class; list views refresh through the base notification.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = View.inflate(context, R.layout.list_item_student_contact_head, null);
			holder.image = (ImageView) convertView.findViewById(R.id.student_group_image);
			holder.name = (TextView) convertView.findViewById(R.id.student_group_name);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.name.setText(groupList.get(groupPosition).getName());
		// The arrow is set on every bind because a recycled header may have belonged to a group in
		// the other state.
		if (isExpanded) {
			holder.image.setBackgroundResource(R.drawable.top);
		} else {
			holder.image.setBackgroundResource(R.drawable.bottom);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Children must be selectable so the list passes taps through to the row's click listener.
		return true;
	}

	class ChildViewHolder {
		TextView name;
		ImageView image;
	}

	class GroupViewHolder {
		TextView name;
		ImageView image;
	}

}
