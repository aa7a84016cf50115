/*
 * Lists the entries of a Group's getGroupList() as plain name rows with the arrow hidden. Tapping
 * a row opens ChatActivity as a group chat (chatType 2, isSelfGroup true) for that entry's group
 * id and plays the slide transition. It then finishes any ContactActivity and ContactGroupActivity
 * instances that are still recorded, so neither stays open behind the chat.
 */
package com.belneren.mexueteacher.adapter.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.message.ContactActivity;
import com.belneren.mexueteacher.activity.message.ContactGroupActivity;
import com.belneren.mexueteacher.model.messsage.Group;
import com.belneren.mexueteacher.model.messsage.GroupContact;
import com.belneren.xhuanxin.activity.ChatActivity;

public class ContactGroupAdapter extends BaseAdapter {
	
	private Group group;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The context must be an Activity, because the click handler casts it to call
	 * overridePendingTransition.
	 */
	public ContactGroupAdapter(Context context,Group group){
		this.context=context;
		this.group=group;
		inflater=LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// Reads the group list on each call, so after notifyDataSetChanged the row count follows
		// that list.
		return group.getGroupList().size();
	}

	@Override
	public Object getItem(int position) {
		return group.getGroupList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHold viewHold;
		if(convertView==null){
			viewHold=new ViewHold();
			convertView=inflater.inflate(R.layout.contact_group_head_item,null);
			viewHold.group_name=(TextView)convertView.findViewById(R.id.contact_group_head_item_name);
			viewHold.arrow=(ImageView)convertView.findViewById(R.id.contact_group_head_item_arrow);
			viewHold.arrow.setVisibility(View.GONE);
			convertView.setTag(viewHold);
		}else{
			viewHold=(ViewHold)convertView.getTag();
		}
		viewHold.group_name.setText(group.getGroupList().get(position).getGroupName());
		// Rebound on every getView so that a recycled row opens the chat for its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(context,ChatActivity.class);
				intent.putExtra("groupId",group.getGroupList().get(position).getGroupId());
				intent.putExtra("chatType", 2);
				intent.putExtra("isSelfGroup", true);
				context.startActivity(intent);
			   ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			   // The static activityInstance fields may be null when those screens are not open;
			   // each is checked before finish.
			   if(ContactActivity.activityInstance!=null){
				   ContactActivity.activityInstance.finish();
			   }
			   if(ContactGroupActivity.activityInstance!=null){
				   ContactGroupActivity.activityInstance.finish();
			   }
				
			}
		});	
		return convertView;
	}
	private class ViewHold{
		private TextView group_name;
		private ImageView arrow;
	}

}
