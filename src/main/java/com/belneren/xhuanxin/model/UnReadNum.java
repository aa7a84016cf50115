/*
 * Holds process-wide state for system notification messages: an unread count and the set of sender
 * ids, both cleared together by mResetNotificationCount.
 */
package com.belneren.xhuanxin.model;

import java.util.HashSet;

/**
 * 
 * 获取组和单独聊天的未读消息总数,并把环信的通知消息的来源环信用户的未读消息的总数
 * 
 */
public class UnReadNum {
	public static int mNotificationNum = 0; // 环信系统通知的未读消息数量
	public static HashSet<String> mFromUsers = new HashSet<String>(); // 环信系统通知的未读消息来源

	public static void mResetNotificationCount() {
		mNotificationNum = 0;
		mFromUsers.clear();
	}

}
