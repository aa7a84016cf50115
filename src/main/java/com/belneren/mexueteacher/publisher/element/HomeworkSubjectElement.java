/*
 * Supplies the homework subject for a publisher screen and builds the homework title from it. On a
 * fresh start, init(Context, Bundle) posts a "getSubjectClasses" request to the homework API.
 * responseSuccess parses the subject list, takes the first subject as the default, and stores the
 * list in the accessory. It then raises event 24578 to refresh this element and 24579 for other
 * elements. Later picks arrive through update(Intent), which rewrites the name and title and
 * raises 24578 again. The accessory is created in init(Context), so that must run before any
 * getter, setter or update.
 */
package com.belneren.mexueteacher.publisher.element;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.messsage.Subject;
import com.belneren.mexueteacher.publisher.PublisherConstants;
import com.belneren.mexueteacher.publisher.entity.HomeworkSubjectAccessory;
import com.belneren.mexueteacher.tools.JsonPull;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.vollbean.RequestMapChild;

import java.util.ArrayList;
import java.util.List;

public class HomeworkSubjectElement extends BasePublisherElement<HomeworkSubjectAccessory> {

    /**
     * Holds the last parsed list; getSubjects reads the copy kept in the accessory, not this
     * field.
     */
    private List<Subject> subjectList = new ArrayList<Subject>();
    
    @Override
    public void init(Context context, Bundle savedInstanceState) {
        super.init(context, savedInstanceState);
        // A restored instance skips the request, so the subject list is not fetched again.
        if(savedInstanceState == null){
            RequestMap params = new RequestMapChild(context.getApplicationContext());
            params.put("m", "getSubjectClasses");
            // The reply goes to the shared mPublisherRequestListener, tagged
            // PublisherConstants.SelectClass.
            mRquestManager.post(ConstulInfo.URL_API+"homework", params, mPublisherRequestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, PublisherConstants.SelectClass);
        }
    }
    
    @Override
    public void init(Context context) {
        super.init(context);
        initAccessory(new HomeworkSubjectAccessory());
    }
    
    @Override
    public void excuteAction() {

    }

    @Override
    public void creat() {

    }
    
    @Override
    public void update(Intent intent) {
        String class_name = intent.getExtras().getString("subject_name");
        mAccessory.setSubjectName(class_name);
        // The title is the subject name followed by the localized homework string, with no
        // separator added.
        mAccessory.setTitle(class_name + mContext.getResources().getString(R.string.homework));
        update();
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
    
    public void updateOtherElement() {
        if (mElementEventListener != null) {
            mElementEventListener.onEvent(24579);
        }
    }

    @Override
    protected void responseSuccess(Gson gson, JsonReader reader, String result) {
        try {
            // Parses the raw response string rather than the JsonReader stream.
            subjectList = JsonPull.pullSubjectClass(result);
            // A null or empty list leaves the accessory unchanged and raises no event.
            if(subjectList != null && subjectList.size() > 0){
                // The first subject becomes the default. The stored current position is not
                // changed here.
                mAccessory.setSubjectName(subjectList.get(0).getSubjectName());
                mAccessory.setTitle(subjectList.get(0).getSubjectName() + mContext.getResources().getString(R.string.homework));
                ((HomeworkSubjectAccessory)mAccessory).setSubjectList(subjectList);
                update();
                // Raised after this element's own refresh, so other elements see the new subject
                // already stored.
                updateOtherElement();
            }
        } catch (Exception e) {
            // A parse failure is logged and reported through the error event.
            e.printStackTrace();
            responseError();
        }
    }

    @Override
    protected void responseError() {
        // Event 24577 is the error event; parse failures in responseSuccess also end here.
        mElementEventListener.onEvent(24577);
    }

    public List<Subject> getSubjects(){
        return ((HomeworkSubjectAccessory)mAccessory).getSubjectList();
    }
    /**
     * Returns the index kept in the accessory, which setCurrentSelected writes.
     */
    public int getCurrentSelected(){
        return mAccessory.getCurrentPosition();
    }

    public void setCurrentSelected(int selectedPosition) {
        mAccessory.setCurrentPosition(selectedPosition);
    }
}
