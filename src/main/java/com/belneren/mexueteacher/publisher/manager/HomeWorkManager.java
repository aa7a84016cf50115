/*
 * Publisher for homework posts, built on PublisherManager's lookup of elements and accessories by
 * integer code. 36865 holds the text, 36866 the pictures, 36870 the subject, 36871 the class scope
 * and 36872 a PublisherScopePingxuanAccessory that carries activity settings. Result intents or
 * bundles are routed to the element registered under their code. requestResultOfSend validates the
 * input and getHomeworkData packs it into a new HomeworkData. saveData persists the subject, text,
 * scope and picture accessories but not 36872.
 */
package com.belneren.mexueteacher.publisher.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.sendData.HomeworkData;
import com.belneren.mexueteacher.publisher.element.PicElement;
import com.belneren.mexueteacher.publisher.element.PublisherElement;
import com.belneren.mexueteacher.publisher.entity.EditTextAccessory;
import com.belneren.mexueteacher.publisher.entity.HomeworkSubjectAccessory;
import com.belneren.mexueteacher.publisher.entity.PicAccessary;
import com.belneren.mexueteacher.publisher.entity.PublisherScopeAccessory;
import com.belneren.mexueteacher.publisher.entity.PublisherScopePingxuanAccessory;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.sdk.utils.StringOperation;

import java.util.ArrayList;

public class HomeWorkManager extends PublisherManager{

    private HomeworkData mHomeworkData;

    /**
     * This five-argument variant has no function parameter. It names the statistic
     * "sendHomeworkText" when code equals SendConstants.HairGrowText and "sendHomeworkImage" for
     * any other code.
     */
    protected synchronized void sendCustomStatstic(String status, String message, int code, String url, String body) {
        super.sendCustomStatstic(status, message, code, url, body,code == SendConstants.HairGrowText ? "sendHomeworkText" :"sendHomeworkImage");
    }

    @Override
    public void update(int requestCode, Intent data) {
        PublisherElement pe = getELement(requestCode);
        pe.update(data);
    }
    @Override
    public void update(int requestCode, int event, Intent data) {
        PublisherElement pe = getELement(requestCode);
        pe.update(event, data);
    }

    /**
     * Copies the Bundle into the extras of a fresh Intent so the element's Intent-based update can
     * read it. Unlike the Intent overloads, it silently skips a code that has no element.
     */
    @Override
    public void update(int requestCode, Bundle data) {
        Intent intent = new Intent();
        intent.putExtras(data);
        PublisherElement pe = getELement(requestCode);
        if (pe != null) {
            pe.update(intent);
        }
    }

    /**
     * Checks run in order (subject, then content, then activity flags), and the first failure
     * returns its message. "ok" means every check passed. Class ids are not checked here.
     */
    @Override
    public String requestResultOfSend() {

        HomeworkSubjectAccessory subjectAc = (HomeworkSubjectAccessory) getAccessory(36870);
        String subject = subjectAc.getSubjectName();
        if (TextUtils.isEmpty(subject)) {
            return mContext.getString(R.string.up_subject_select);
        }

        EditTextAccessory je = (EditTextAccessory) getAccessory(36865);
        String content = je.getContent();
        PicAccessary picAccessary = (PicAccessary) getAccessory(36866);
        ArrayList<String> list = picAccessary.getResultList();
        // Either text or at least one picture is enough; the check fails only when both are
        // missing, for example empty text with a null list.
        if (TextUtils.isEmpty(content) && (list == null || list.size() == 0)) {
            return mContext.getString(R.string.up_info_content);
        }

        PublisherScopePingxuanAccessory spa = (PublisherScopePingxuanAccessory)getAccessory(36872);
        String isOrigin = spa.getIsOrigin();
        String isShowNote = spa.getIsShowNote();
        // Calling equals on the literal "true" treats a null flag as false. The message is
        // returned only when both flags are exactly "true".
        if ("true".equals(isShowNote) && "true".equals(isOrigin)) {
            return mContext.getString(R.string.please_change_activity);
        }
        return "ok";
    }

    @Override
    public void saveData(Bundle outState) {
        HomeworkSubjectAccessory taskNameAccessory = (HomeworkSubjectAccessory) getAccessory(36870);
        if (taskNameAccessory != null) {
            outState.putSerializable("36870", taskNameAccessory);
        }
        EditTextAccessory ca = (EditTextAccessory) getAccessory(36865);
        if (ca != null)
            outState.putSerializable("36865", ca);

        PublisherScopeAccessory ps = (PublisherScopeAccessory) getAccessory(36871);
        if (ps != null)
            outState.putSerializable("36871", ps);

        PicAccessary pc = (PicAccessary) getAccessory(36866);
        if (pc != null)
            outState.putSerializable("36866", pc);

    }

    /**
     * Needs a non-null picture list because list.size() is called without a check. Class ids come
     * from 36871, while the activity id comes from the separate accessory at 36872.
     */
    @Override
    public HomeworkData getHomeworkData() {
        mHomeworkData = new HomeworkData();
        PicElement pelement = (PicElement) getELement(36866);
        ArrayList<String> list = pelement.getResultList();
        mHomeworkData.setListSrcPicPath(list);
        mHomeworkData.setImgSrcNumnber(list.size());

        PublisherScopeAccessory psp = (PublisherScopeAccessory) getAccessory(36871);
        String classIds =psp.getClassIds();
        classIds = StringOperation.cutOutLastComma(classIds);
        mHomeworkData.setClassIds(classIds);

        EditTextAccessory je = (EditTextAccessory) getAccessory(36865);
        String content = je.getContent();
        mHomeworkData.setContent(content);
        HomeworkSubjectAccessory subjectAc = (HomeworkSubjectAccessory) getAccessory(36870);
        mHomeworkData.setTitle(subjectAc.getTitle());
        mHomeworkData.setSubjectName(subjectAc.getSubjectName());
        PublisherScopePingxuanAccessory spa = (PublisherScopePingxuanAccessory)getAccessory(36872);
        mHomeworkData.setActivityId(spa.getActivityId());

        return mHomeworkData;
    }



}
