/*
 * Binds chat messages to a list view with two row layouts: messages whose getMe value is "0" use
 * the left layout, and all others use the right. getView first calls getItemViewType, which
 * returns the type and also stores it in the type field. The later name, avatar and time handling
 * reads that field, so that call must stay first. Rows are recycled per type through a holder kept
 * in each view's tag. setColl swaps in a whole new list and asks the list view to redraw.
 */
package com.belneren.mexueteacher.adapter.message;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.messsage.ChatMsgEntity;
import com.belneren.mexueteacher.util.TimeUtils;

import java.util.List;

/**
 * 聊天数据适配器
 *
 */
public class ChatMsgViewAdapter extends BaseAdapter  {

	private List<ChatMsgEntity> coll;// 消息对象数组
	private String chatType;
	private LayoutInflater inflater;
	private FragmentActivity context;
	/**
	 * Left-layout flag of the position last passed to getItemViewType, not of any fixed row.
	 */
	private boolean type;
	/**
	 * Holder of the row bound most recently; each getView call replaces it.
	 */
	public  MessageViewHolder viewHolder = null;

	/**
	 * 构造器
	 * @param chatType
	 * @param context
	 * @param coll
	 */
	public ChatMsgViewAdapter( String chatType, FragmentActivity context, List<ChatMsgEntity> coll) {
		this.chatType = chatType;
		this.context = context;
		this.coll = coll;
		this.inflater = LayoutInflater.from(this.context);
	}
	/**
	 * 替换数据集并刷新列表
	 * @param coll
	 */
	public void setColl(List<ChatMsgEntity> coll){
		this.coll = coll;
		notifyDataSetChanged();
	}
	/**
	 * 根据消息发送方返回视图类型
	 */
	@Override
	public int getItemViewType(int position) {
		type = coll.get(position).getMe().equals("0");
		return type ? ChatMsgViewAdapter$IMsgViewType.IMVT_COM_MSG : ChatMsgViewAdapter$IMsgViewType.IMVT_TO_MSG;
	}
	/**
	 * 重写该方法，返回视图布局类型个数
	 */
	@Override
	public int getViewTypeCount() {
		// Two types let the list view hand getView only a recycled view of the same layout, so the
		// holder cast and its view ids match the row.
		return 2;
	}
	/**
	 * 重写该方法，获取数据集个数
	 */
	@Override
	public int getCount() {
		return coll.size();
	}
	/**
	 * 获取指定对象
	 */
	@Override
	public Object getItem(int position) {
		return coll.get(position);
	}
	/**
	 * 获取指定对象的ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * 动态布局映射，能够避免重复产生列表项
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		int viewType = getItemViewType(position);
	    if (convertView == null) {
			viewHolder = new MessageViewHolder(this);
	    	switch (viewType) {
			case ChatMsgViewAdapter$IMsgViewType.IMVT_COM_MSG:
				convertView = inflater.inflate(R.layout.chat_content_left, null);
				viewHolder.content = (TextView) convertView.findViewById(R.id.chat_content_left);
				viewHolder.time = (TextView) convertView.findViewById(R.id.left_chat_timer);
				viewHolder.avatar = (ImageView) convertView.findViewById(R.id.chat_logo_left);
				viewHolder.name = (TextView)convertView.findViewById(R.id.chat_name_left);
				break;
			case ChatMsgViewAdapter$IMsgViewType.IMVT_TO_MSG:
				convertView = inflater.inflate(R.layout.chat_content_right, null);
				viewHolder.content = (TextView) convertView.findViewById(R.id.chat_content_right);
				viewHolder.time = (TextView) convertView.findViewById(R.id.right_chat_timer);
				viewHolder.avatar = (ImageView) convertView.findViewById(R.id.chat_logo_right);
				viewHolder.name = (TextView)convertView.findViewById(R.id.chat_name_right);
				break;
			default:
				break;
	    	}
			convertView.setTag(viewHolder);
	    } else {
	    	viewHolder = (MessageViewHolder)convertView.getTag();
	    }
	    // For chat type "0", left rows show the sender's name. For any other chat type, left rows
	    // hide the avatar and the name. Right rows are untouched in both cases.
	    if(chatType.equals("0")){
	    	if(type){
				viewHolder.name.setText(coll.get(position).getSenderName());
			}

	    }else{
	    	if(type){
	    		viewHolder.avatar.setVisibility(View.GONE);
	    		viewHolder.name.setVisibility(View.GONE);
	    	}
	    }
		String standard = TimeUtils.formatTime(coll.get(position).getCreateTime());
		// Only rows after the first are compared with the previous message. The first row always
		// shows its time.
		if(coll.size()>1 && position > 0){
			 // Visibility depends on isCloseInTime for this message's and the previous message's
			 // creation times. The time text is still set below even when the view is hidden.
			 boolean isCloseTime = TimeUtils.isCloseInTime(coll.get(position).getCreateTime(), coll.get(position -1).getCreateTime());
			 if(isCloseTime){
				 viewHolder.time.setVisibility(View.VISIBLE);

			 }else{
				 viewHolder.time.setVisibility(View.GONE);
			 }
		}else{
			viewHolder.time.setVisibility(View.VISIBLE);
		}
	    viewHolder.content.setText(coll.get(position).getContent());
	    viewHolder.time.setText(standard);

	    return convertView;
	}

}
