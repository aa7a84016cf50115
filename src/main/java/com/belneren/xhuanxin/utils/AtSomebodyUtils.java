/*
 * Tracks, per group, the ids of messages that @-mention the current user, in a SharedPreferences
 * file named "atSomebody". Each group id key holds a set of message ids. A companion key
 * "<groupId>_withdrawMessages" remembers recalls that arrived before their mention was stored.
 * onNewGroupMessage adds an id when the message's "atChatList" names the user. onCMDGroupMessage
 * handles recall commands: it deletes the id, or records it as withdrawn so a later add is
 * skipped.
 */
package com.belneren.xhuanxin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.TeacherSharedPreferenceUtil;

import java.util.HashSet;
import java.util.Set;

@SuppressLint("NewApi") public class AtSomebodyUtils {
	
	private TeacherSharedPreferenceUtil uPreferenceUtil;
	private Context context;
	private static AtSomebodyUtils INSTANCE;
	
	/**
	 * Creates the instance on first call with that call's Context; the context passed on later
	 * calls is ignored.
	 */
	public static AtSomebodyUtils getInstance(Context context){
		if(INSTANCE == null){
			synchronized (AtSomebodyUtils.class) {
				INSTANCE = new AtSomebodyUtils(context);
			}
		}
		return INSTANCE;
	}
	
	
	private AtSomebodyUtils(Context context){
		uPreferenceUtil = new TeacherSharedPreferenceUtil(context, "atSomebody");
		this.context = context;
	}
	
	
	/**
	 * 装入SharedPreferences(装入前检查消息是否有撤回)
	 * @param key
	 * @param value
	 */
	public void addAtGroupId(String key , String value){
		// The set is copied because a set returned by getStringSet must not be modified in place.
		Set<String> set = new HashSet<String>(uPreferenceUtil.getSharedPreferences().getStringSet(key, new HashSet<String>()));
		Set<String> set2 = uPreferenceUtil.getSharedPreferences().getStringSet(String.valueOf(key)+"_withdrawMessages", null);
		// An id already stored, or already recalled, is not added again.
		if(set.contains(value) || (set2 != null && set2.contains(value))){
			return;
		}
		set.add(value);
		uPreferenceUtil.saveSetString(key, set);
	}
	
	/**
	 * 取出所有群组信息
	 * @return
	 */
	public Set<String> getAtGroupIds(){
		// Returns every key in the preference file, so the "_withdrawMessages" companion keys are
		// included.
		return uPreferenceUtil.getSharedPreferences().getAll().keySet();
	}
	
	/**
	 * 删除被撤回信息的信息
	 * @param groupId
	 * @param withdrawMessageId
	 */
	public void deleteAtGroupId(String groupId , String withdrawMessageId){
		Set<String> set = uPreferenceUtil.getSharedPreferences().getStringSet(groupId,null);
		if(set != null && set.contains(withdrawMessageId)){
			set = new HashSet<String>(set);
			set.remove(withdrawMessageId);
			// When the last id goes, the group key is removed entirely instead of being kept as an
			// empty set.
			if(set.size() == 0){
				uPreferenceUtil.getSharedPreferences().edit().remove(groupId).commit();
			}
			else {
				uPreferenceUtil.saveSetString(groupId, set);
			}
		}
		else{
			// The recalled id was not stored yet, so it is recorded as withdrawn and addAtGroupId
			// will refuse it later.
			Set<String> set2 = new HashSet<String>(uPreferenceUtil.getSharedPreferences().getStringSet(String.valueOf(groupId)+"_withdrawMessages",new HashSet<String>()));
			if(!set2.contains(withdrawMessageId)){
				set2.add(withdrawMessageId);
				uPreferenceUtil.saveSetString(String.valueOf(groupId)+"_withdrawMessages", set2);
			}
		}	
	}
	
	/**
	 * Clears both the group's mention set and its withdrawn set.
	 */
	public void removeAtGroupId(String key){
		uPreferenceUtil.getSharedPreferences().edit().remove(key).commit();
		uPreferenceUtil.getSharedPreferences().edit().remove(String.valueOf(key)+"_withdrawMessages").commit();
	}
	
	public void onNewGroupMessage(EMMessage message){
		if(message.getChatType() == EMMessage.ChatType.GroupChat){
			String groupId = message.getTo(); 
			String userId = new UserInformation(context).getUserId();
			try {
				String atChatList = message.getStringAttribute("atChatList");
				if(!TextUtils.isEmpty(atChatList)){
					// Matching uses exact string equality after splitting on commas. For example,
					// "12,34" with user id "34" matches, but "12, 34" does not, because " 34"
					// keeps its space.
					String[] atGroupList = atChatList.split(",");
					boolean isContain = false;
					for(String atUserId : atGroupList){
						if(atUserId.equals(userId)){
							isContain = true;
							break;
						}
					}
					if(isContain){
						addAtGroupId(groupId, message.getMsgId());
					}
				}
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void onCMDGroupMessage(EMMessage message){
		if(message.getChatType() == EMMessage.ChatType.GroupChat){
			String groupId = message.getTo(); 
			try {
				// Reads the same "msgId" attribute that Constant.sendRevokeMessage sets. A missing
				// attribute throws EaseMobException, which is printed, and nothing changes.
				String msgId = message.getStringAttribute("msgId");
				deleteAtGroupId(groupId, msgId);
				
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
	}
	
}
