/*
 * Backs a two-level contact picker: each SelectContactGroupList is a header row, and the users
 * from its getContact() are checkbox rows beneath it. Tapping a user row flips that user's select
 * flag in the shared group data, adds or removes the user from a running selected list, shows the
 * owning ContactActivity's start-chat button only while that list is non-empty, and rebinds every
 * row. When the adapter is built with type "contact", each header also shows a group-chat link
 * that opens ChatActivity for that group once the chat SDK reports a login. getSelectedList hands
 * the accumulated users back to the activity.
 */
package com.belneren.mexueteacher.adapter.message;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.message.ContactActivity;
import com.belneren.mexueteacher.model.messsage.SelectContactGroupList;
import com.belneren.mexueteacher.model.messsage.SelectContactUser;
import com.belneren.mexueteacher.util.PicassoHelp;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseExpandableListAdapter {
	private ContactActivity context;
	/**
	 * Source data; the click handler changes the select flags on these same objects, so the
	 * activity sees those changes through its own references.
	 */
	private List<SelectContactGroupList>groupList;
	/**
	 * Users ticked through this adapter, in tap order and without duplicates because of the
	 * contains check before add. It starts empty even if some users arrive already flagged as
	 * selected, and only taps fill it.
	 */
	private List<SelectContactUser>childCheckBoxList;
	/**
	 * Only the value "contact" turns on the per-group chat link in getGroupView.
	 */
	private String type="";
	/**
	 * Toast text for a tap on the group-chat link before the chat SDK is logged in; it is read
	 * once here.
	 */
	private String mChatNotLOgin;
	public ContactAdapter(ContactActivity context,
			List<SelectContactGroupList> groupList,String type) {
		this.context=context;
		this.groupList=groupList;
		childCheckBoxList=new ArrayList<SelectContactUser>();
		this.type=type;
		mChatNotLOgin=context.getString(R.string.chat_can_use);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		return groupList.get(groupPosition).getContact().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		// Ids are plain positions; hasStableIds returns false, so the list does not expect them to
		// follow an item across data changes.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
	
		final ChildViewHolder childViewHolder;
		// The view-holder pattern: views are looked up once per inflated row and reused through
		// the tag when the list recycles the row.
		if(convertView==null){
			childViewHolder=new ChildViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.contact_child_item, null);
			childViewHolder.checkBox=(CheckBox)convertView.findViewById(R.id.contact_child_item_checkbox);
			childViewHolder.user_name=(TextView)convertView.findViewById(R.id.contact_child_item_username);
			childViewHolder.avatar=(ImageView)convertView.findViewById(R.id.contact_child_item_userhead);
			convertView.setTag(childViewHolder);
		}else{
			childViewHolder=(ChildViewHolder)convertView.getTag();
		}
		final String newName=groupList.get(groupPosition).getContact().get(childPosition).getTrueName();
		childViewHolder.user_name.setText(newName);
		
		// The flag is captured at bind time and the click handler chooses its direction from this
		// snapshot. The notifyDataSetChanged at the end of the click rebinds the row, so the next
		// tap sees the new value.
		final boolean isSelect=groupList.get(groupPosition).getContact().get(childPosition).isSelect();
		
		
		// Unselected rows are unchecked with grey text (149,149,149); selected rows are checked
		// with blue text (97,203,245).
		if(!isSelect){
			childViewHolder.checkBox.setChecked(false);
			childViewHolder.user_name.setTextColor(Color.argb(255, 149, 149, 149));
		}else{
			childViewHolder.checkBox.setChecked(true);
			childViewHolder.user_name.setTextColor(Color.argb(255, 97, 203, 245));
		}
		
		// The stored photo path is completed by UrlUtil before Picasso loads it into the avatar.
		String avatarUrl = UrlUtil.getCompleteUrl(groupList.get(groupPosition).getContact().get(childPosition).getPhotoUrl());
		
		PicassoHelp.loadImage(context, avatarUrl, childViewHolder.avatar);
		
		final ChildViewHolder holder = childViewHolder;
		// The listener sits on the whole row, not on the checkbox. It is replaced on every bind,
		// so a recycled row always acts on its current group and child positions.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!isSelect){
					groupList.get(groupPosition).getContact().get(childPosition).setSelect(true);
					holder.checkBox.setChecked(true);
					holder.user_name.setTextColor(Color.argb(255, 97, 203, 245));
					SelectContactUser allMyFriend=groupList.get(groupPosition).getContact().get(childPosition);
					if(!childCheckBoxList.contains(allMyFriend))
						childCheckBoxList.add(allMyFriend);
				}else{
					groupList.get(groupPosition).getContact().get(childPosition).setSelect(false);
					holder.checkBox.setChecked(false);
					holder.user_name.setTextColor(Color.argb(255, 149, 149, 149));
					SelectContactUser allMyFriend=groupList.get(groupPosition).getContact().get(childPosition);
					if(childCheckBoxList.contains(allMyFriend))
						childCheckBoxList.remove(allMyFriend);
				}
				// Example: ticking one user makes the size 1 and shows the button; unticking that
				// user drops the size to 0 and hides it.
				if(childCheckBoxList.size()!=0){
					context.getBtnStartChat().setVisibility(View.VISIBLE);
				}else{
					context.getBtnStartChat().setVisibility(View.GONE);
				}
				// A full rebind refreshes the text colours and checkboxes of every visible row
				// from the updated flags.
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		return groupList.get(groupPosition).getContact().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		
		return groupPosition;
	}

	@Override
	public void notifyDataSetChanged() {
		
		super.notifyDataSetChanged();
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
			ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if(convertView==null){
			groupViewHolder=new GroupViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.contact_group_item, null);
			groupViewHolder.arrow=(ImageView)convertView.findViewById(R.id.contact_group_item_arrow);
			groupViewHolder.group_name=(TextView)convertView.findViewById(R.id.contact_group_item_title);
			groupViewHolder.view=(View)convertView.findViewById(R.id.contact_group_item_view);
			groupViewHolder.groupchat=(TextView) convertView.findViewById(R.id.contact_group_item_groupchat);
			// Hidden at inflate time; the type check below sets its visibility again on every
			// bind.
			groupViewHolder.groupchat.setVisibility(View.GONE);
			convertView.setTag(groupViewHolder);
		}else{
			groupViewHolder=(GroupViewHolder)convertView.getTag();
		}
		groupViewHolder.group_name.setText(groupList.get(groupPosition).getName());
		if(isExpanded)
			groupViewHolder.arrow.setBackgroundResource(R.drawable.arrow_bottom);
		else
			groupViewHolder.arrow.setBackgroundResource(R.drawable.arrow_right);
		
		// The divider is reset first because rows are recycled. It is shown only from position 2
		// onward, and only when a group's type differs from the group before it. Example: types
		// [a, b, b, c] show it at position 3 only; position 1 never shows it.
		groupViewHolder.view.setVisibility(View.GONE);
		if(groupPosition>1){
			String type=groupList.get(groupPosition).getType();
			String type2=groupList.get(groupPosition-1).getType();
			if(!type.equals(type2)){
				groupViewHolder.view.setVisibility(View.VISIBLE);
			}else{
				groupViewHolder.view.setVisibility(View.GONE);
			}
		}
		
		// The type is captured for the click handler so the flag is decided per group when the
		// link is tapped.
		final String isGroup=groupList.get(groupPosition).getType();
		if(type.equals("contact")){
			groupViewHolder.groupchat.setVisibility(View.VISIBLE);
		groupViewHolder.groupchat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With no chat login, only a toast is shown and the picker stays open.
				if(!DemoHXSDKHelper.getInstance().isLogined()){
					StaticClass.showToast2(context, mChatNotLOgin);
				} else{
				Intent intent=new Intent(context,ChatActivity.class);
				// Group chats use chatType 2; isSelfGroup is added only for groups whose type is
				// "group". The picker activity is then finished.
				intent.putExtra("groupId",groupList.get(groupPosition).getId());
				intent.putExtra("chatType", 2);
				if("group".equals(isGroup)){
					intent.putExtra("isSelfGroup", true);
				}
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				context.finish();
				}
			}
		});
		}else{
			groupViewHolder.groupchat.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
	private class GroupViewHolder{
		private TextView group_name;
		private View view;
		private ImageView arrow;
		private TextView groupchat;
		
	}
	private class ChildViewHolder{
		private TextView user_name;
		private ImageView avatar;
		private CheckBox checkBox;
		
	}
	public List<SelectContactUser> getSelectedList(){
		// Returns the live list, which the constructor creates, so it is never null and later taps
		// keep changing what the caller holds.
		return childCheckBoxList!=null?childCheckBoxList:null;
	}
}
