/*
 * Decides who can see a post: the teacher's classes or only the teacher. On a fresh start,
 * init(Context, Bundle) posts "getMyClasses". responseSuccess then selects every returned class
 * and joins their ids and names into the accessory. Later, update(Intent) applies the class
 * picker's result. It either sets the chosen classes with release type 4, or falls back to private
 * with release type 1. The classList field and the accessory's class list are kept in step, and
 * updateCheckState marks which classes are checked.
 */
package com.belneren.mexueteacher.publisher.element;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.messsage.SelectClassModer;
import com.belneren.mexueteacher.publisher.PublisherConstants;
import com.belneren.mexueteacher.publisher.entity.PublisherScopeAccessory;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.vollbean.RequestMapChild;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PublishScopeElement extends BasePublisherElement<PublisherScopeAccessory> {
    
    /**
     * Shared by responseSuccess, update(Intent) and updateCheckState; it is null until one of them
     * or setClassList fills it.
     */
    private ArrayList<SelectClassModer> classList;
    
    @Override
    public void init(Context context, Bundle savedInstanceState) {
        // A restored instance does not refetch its classes.
        if(savedInstanceState == null){
            RequestMap params = new RequestMapChild(context.getApplicationContext());
            params.put("m", "getMyClasses");
            mRquestManager.post(ConstulInfo.URL_API+"homework", params, mPublisherRequestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, PublisherConstants.SelectClass);
        }
    }
    
    @Override
    public void init(Context context) {
        super.init(context);
        initAccessory(new PublisherScopeAccessory());
    }


    @Override
    public void excuteAction() {

    }

    @Override
    public void creat() {

    }
    
    /**
     * 更新选择的班级列表
     */
    @Override
    public void update(Intent intent) {
        String class_name = intent.getExtras().getString("class_name");//班级名称
        String class_id = intent.getExtras().getString("select_classId");//班级ID
        ArrayList<SelectClassModer> classes = (ArrayList<SelectClassModer>) intent.getSerializableExtra("classlist");
        // The field is replaced only when the intent carries a non-empty list; otherwise the
        // previous list stays.
        if(classes != null && classes.size() > 0){
        	if(classList == null){
        		classList = new ArrayList<SelectClassModer>();
        	}else{
        		classList.clear();
        	}
        	classList.addAll(classes);
        }
        if(!TextUtils.isEmpty(class_name) && !TextUtils.isEmpty(class_id)){
	        // Drops the last character of the id and name strings. For example, "3,5," is stored
	        // as "3,5" and "A,B," as "A,B".
	        class_id = class_id.substring(0, class_id.length()-1);
	        mAccessory.setClassIds(class_id);
	        mAccessory.setClassName(class_name.substring(0, class_name.length()-1));
	        // A class selection makes the post not private ("0") with release type 4. The else
	        // branch uses "1" and release type 1.
	        mAccessory.setIsPrivate("0");
	        mAccessory.setReleaseType(4);
	        // Receives the untrimmed name string. split drops the trailing empty piece, so "A,B,"
	        // yields A and B.
	        updateCheckState(class_name); 
	        ((PublisherScopeAccessory)mAccessory).setClassList(classList);
        }else{
            mAccessory.setClassName(mContext.getResources().getString(R.string.only_myself_see));
            mAccessory.setIsPrivate("1");  
            mAccessory.setReleaseType(1); 
        }
        update();
    }

   //更新checklist，保持上次check过的状态
    public void updateCheckState(String class_name) {
		if(TextUtils.isEmpty(class_name)){
			return;
		}
		// Matching is by exact class name against each comma-separated piece.
		String[] SelectionClasses = class_name.split(",");
		for (int i = 0; i < classList.size(); i++) {
			// Each class is reset to "false" first, so a class dropped from the selection becomes
			// unchecked.
			classList.get(i).setBool_satte("false");
			for (int j = 0; j < SelectionClasses.length; j++) {
				if (classList.get(i).getClassName().equals(SelectionClasses[j])) {
					classList.get(i).setBool_satte("true");
				}
			}
		}
	}
    
    @Override
    public void update() {
        if (mElementEventListener != null) {
            mElementEventListener.onEvent(24578);
        }
    }
    

    @Override
    public void remove() {

    }

    @Override
    protected void responseSuccess(Gson gson, JsonReader reader, String result) {
        try {
            // The server reply is parsed as a JSON array of classes into the shared field.
            classList = (ArrayList<SelectClassModer>) gson.fromJson(reader, new TypeToken<List<SelectClassModer>>() {}.getType());
            if(classList != null){
                StringBuilder sbBuilder_classIds = new StringBuilder();// 班级Ids
                StringBuilder sbBuilder_className = new StringBuilder();// 班级名称
                Iterator<SelectClassModer> iterator = classList.iterator();
                while(iterator.hasNext()){
                	SelectClassModer smodel = iterator.next();
                    // Every fetched class starts checked.
                    smodel.setBool_satte("true");
                    sbBuilder_classIds.append(smodel.getId());
                    sbBuilder_className.append(smodel.getClassName());
                    // Separators go only between entries. Ids use a comma for publish type 32769
                    // and a semicolon for 32771, and names always use a comma. For example,
                    // classes 3 "A" and 5 "B" under 32771 give "3;5" and "A,B".
                    if(iterator.hasNext()){
                    	if(getPublishType() == 32769){
                    		sbBuilder_classIds.append(",");
                    	}else if(getPublishType() == 32771){
                    		sbBuilder_classIds.append(";");
                    	}
                        sbBuilder_className.append(",");
                    }
                }
                mAccessory.setClassIds(sbBuilder_classIds.toString());
                mAccessory.setClassName(sbBuilder_className.toString());
                ((PublisherScopeAccessory)mAccessory).setClassList(classList);
                // Release type 4 matches the value update(Intent) sets for a class selection.
                mAccessory.setReleaseType(4);
            	mElementEventListener.onEvent(24578);//更新布局文字
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void responseError() {
        mElementEventListener.onEvent(24577);
    }
    
    /****************element out interface method*********************************/

    public String getClassName(){
        return mAccessory.getClassName();
    }
    
    public List<SelectClassModer> getClassList(){
        return ((PublisherScopeAccessory)mAccessory).getClassList();
    }

    public String getClassIds() {
        return mAccessory.getClassIds();
    }

    /**
     * Updates both the field and the accessory, so updateCheckState and the getters see the same
     * list.
     */
    public void setClassList(ArrayList<SelectClassModer> classList) {
        this.classList = classList;
        ((PublisherScopeAccessory)mAccessory).setClassList(classList);
    }
    
    public void setIsPrivate(String privateType){
        mAccessory.setIsPrivate(privateType);
    }
}
