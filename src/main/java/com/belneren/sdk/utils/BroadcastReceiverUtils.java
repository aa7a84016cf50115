/*
 * String constants for broadcast actions and intent keys, plus two factories that build
 * IntentFilters from the action constants. registerGrowthFilter matches seven actions.
 * updateUserInfo matches only the two user and child info updates, a subset of the first filter.
 */
package com.belneren.sdk.utils;

import android.content.IntentFilter;

public class BroadcastReceiverUtils {
	public static final String SENDGROWTH = "send_growth"; // 发通知
	public static final String DELETEGROWTH = "delete_growth"; // 删除通知
	public static final String PRAISEGROWTH = "praise_growth"; // 点赞通知
	public static final String COMMENTGROWTH = "comment_growth"; // 评论通知
	public static final String DELETECOMMENT = "delete_comment"; // 删除评论通知
	public static final String UPDATEUSERINFO = "updateuserinfo";
	public static final String UPDATECHILDINFO = "updatechildinfo";
	
	/**
	 * None of the constants from here down is added to either filter in this class.
	 */
	public static final String GROWTHGROWTH = "growthGrowth";// 成长主页传过来的bean
	public static final String GROWTHUSERINFO = "growthUserInfo"; // 成长到发通知界面的用户信息bean
	public static final String GROWTHBEAN = "growthBean"; // 成长删除 bean
	public static final String GROWTHID = "growthId"; // 成长删除id
	public static final String GROWTHDETAIL = "growthDetail"; // 成长详情id
	public static final String COMMEWNTBEAN = "commentBean"; // 评论bean
	public static final String COMMEWNTID = "commentId"; // 评论id
	public static final String GROWTHHOME = "growthHome"; // 成长主页刷新数据
	
	public static final String TOPICDETAIL = "topicDetail"; // 话题数据
	public static final String GROWTHSOURCE = "growthSource";// 成长来源拍摄还本地选择
	
	/**
	 * 注册发通知，点赞，删除的广播
	 * @return
	 */
	public static IntentFilter registerGrowthFilter(){
		// Builds a new filter on each call, so a caller can add more actions without affecting
		// other receivers.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(SENDGROWTH);
		intentFilter.addAction(DELETEGROWTH);
		intentFilter.addAction(PRAISEGROWTH);
		intentFilter.addAction(COMMENTGROWTH);
		intentFilter.addAction(DELETECOMMENT);
		// These two actions are also in updateUserInfo, so a receiver can take info updates
		// together with growth events or on their own.
		intentFilter.addAction(UPDATEUSERINFO);
		intentFilter.addAction(UPDATECHILDINFO);
		return intentFilter;
	}
	/**
	 * 注册更新用户信息的
	 * @return
	 */
	public static IntentFilter updateUserInfo(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UPDATEUSERINFO);
		intentFilter.addAction(UPDATECHILDINFO);
		return intentFilter;
	}
}
