package com.belneren.mexueteacher.adapter.message;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one member of GroupMemberAdapter: avatar and name.
 */
class GroupMemberViewHolder {
	ImageView avatar;
	TextView name;

	GroupMemberViewHolder(GroupMemberAdapter adapter) {
	}
}
