/*
 * Holds the growth tags a teacher can attach to a post. It also holds the chosen tag ids, tag text
 * and group and item ids. init(Context) first fills the tag groups from the list LabelData
 * returns, so choices are available at once. It then posts a "getGrowthTag" request for the user's
 * school to the growth API. A successful reply replaces the groups and raises event 24578. A reply
 * that is not successful keeps the groups from the first fill.
 */
package com.belneren.mexueteacher.publisher.element;

import android.content.Context;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.model.growup.TagGroupList;
import com.belneren.mexueteacher.model.growup.TagList;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.publisher.entity.LabelAccessory;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.LabelData;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;

import java.util.List;

public class LabelElement extends BasePublisherElement<LabelAccessory> {

	public LabelElement(){

	}
	/**
	 * 获取标签拼接ID
	 */
	public String getTagIds(){
		// Returns the joined tag id string exactly as stored by setTagIds; no joining happens
		// here.
		return mAccessory.getTagIds();
	}

	/**
	 * 设置标签拼接ID
	 */
	public void setTagIds(String tagIds){
		mAccessory.setTagIds(tagIds);
	}
	
	/**
	 * 获取标签内容
	 */
	public String getContent(){
		return mAccessory.getContent();
	}
	
	/**
	 * 设置标签内容
	 */
	public void setContent(String content){
		mAccessory.setContent(content);
	}
	
	@Override
	public void init(Context context) {
		super.init(context);
		// The accessory must exist before the seeded groups are stored on the next line.
		initAccessory(new LabelAccessory());
		TagList labelList=LabelData.getTagList(context);
		((LabelAccessory)mAccessory).setTagGraoups(labelList.getResult());
		volleyGrowthTag(context);
	}

	private void volleyGrowthTag(Context context){
		// The school id comes from the current user's stored information.
		UserInformation userInfor= TokUseriChSingle.getUserUtils(context);
		String schoolId = userInfor.getSchoolId();
		RequestMap params = new RequestMapChild(context);
		params.put("m", "getGrowthTag");
		params.put("schoolId", schoolId);
		// Sent through the RequestManager singleton with request tag -1, rather than the element's
		// own manager.
		RequestManager.getInstance().post(ConstulInfo.URL_API+"growth", params, mPublisherRequestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, -1);
	}

	@Override
	protected void responseSuccess(Gson gson, JsonReader jsonReader,
			String requestTag) {
		// Deserializes straight from the response stream; the third parameter is not used.
		TagList tagList = gson.fromJson(jsonReader, TagList.class);
		if (tagList.isSuccess()) {
			List<TagGroupList> result=tagList.getResult();
			setTagGraoups(result);
			mElementEventListener.onEvent(24578);
		}
	}

	@Override
	public void excuteAction() {
		
	}

	@Override
	public void creat() {
		
	}

	public List<TagGroupList> getTagGraoups() {
		return ((LabelAccessory)mAccessory).getTagGraoups();
	}

	public void setTagGraoups(List<TagGroupList> tagGraoups) {
		((LabelAccessory)mAccessory).setTagGraoups(tagGraoups);
	}

	public int getGroupId(){
		return mAccessory.getGroupId(); 
	}

	public void setGroupId(int groupId){
		mAccessory.setGroupId(groupId);
		
	}

	public int getItemId() {
		return mAccessory.getItemId();
	}

	public void setItemId(int itemId) {
		mAccessory.setItemId(itemId);
		
	}

	@Override
	public void update() {
		
	}

	@Override
	public void remove() {
		
	}

}
