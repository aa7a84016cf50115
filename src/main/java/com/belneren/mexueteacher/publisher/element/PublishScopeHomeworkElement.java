/*
 * Applies a homework class selection returned by the class picker. update(Intent) reads the
 * "classlist" extra and keeps only classes marked "true". It joins their ids with semicolons and
 * their names with commas into the accessory, then raises event 24578. init(Context) creates the
 * accessory and must run first.
 */
package com.belneren.mexueteacher.publisher.element;

import android.content.Context;
import android.content.Intent;

import com.belneren.mexueteacher.model.messsage.SelectClassModer;
import com.belneren.mexueteacher.publisher.entity.PublisherScopeAccessory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PublishScopeHomeworkElement extends BasePublisherElement<PublisherScopeAccessory> {
    
    private ArrayList<SelectClassModer> classList = null;
    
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
    
    @Override
    public void update(Intent intent) {
        // A missing extra leaves the previous selection in the accessory and raises no event.
        classList = (ArrayList<SelectClassModer>) intent.getSerializableExtra("classlist");
        if(classList != null){
            StringBuilder sbBuilder_classIds = new StringBuilder();// 班级Ids
            StringBuilder sbBuilder_className = new StringBuilder();// 班级名称
            Iterator<SelectClassModer> iterator = classList.iterator();
            while(iterator.hasNext()){
            	SelectClassModer smodel = iterator.next();
                // The check state is the string "true"; any other value, including null, excludes
                // the class.
                if("true".equals(smodel.getBool_satte())){
                    sbBuilder_classIds.append(smodel.getId());
                    sbBuilder_className.append(smodel.getClassName());
                    sbBuilder_classIds.append(";");
                    sbBuilder_className.append(",");
                }
            }
            // strip the trailing separator, if any class was selected
            String class_name = sbBuilder_className.length() > 0 ? sbBuilder_className.substring(0, sbBuilder_className.length()-1) : "";
            // For example, selected ids 3 and 5 build "3;5;" and are stored as "3;5". When nothing
            // is selected, both id and name become empty strings.
            String class_id = sbBuilder_classIds.length() > 0 ? sbBuilder_classIds.substring(0, sbBuilder_classIds.length()-1) : "";
            mAccessory.setClassName(class_name);
            mAccessory.setClassIds(class_id);
            ((PublisherScopeAccessory)mAccessory).setClassList(classList);
            update();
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
     * Updates both the field and the accessory, the same two places update(Intent) writes.
     */
    public void setClassList(ArrayList<SelectClassModer> classList) {
        this.classList = classList;
        ((PublisherScopeAccessory)mAccessory).setClassList(classList);
    }
    
    public void setIsPrivate(String privateType){
        mAccessory.setIsPrivate(privateType);
    }
}
