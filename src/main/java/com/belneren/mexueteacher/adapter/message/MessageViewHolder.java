package com.belneren.mexueteacher.adapter.message;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of ChatMsgViewAdapter: the message, its time, the sender's avatar and name.
 */
public class MessageViewHolder {
	public TextView content;
	public TextView time;
	public ImageView avatar;
	public TextView name;

	MessageViewHolder(ChatMsgViewAdapter adapter) {
	}
}
