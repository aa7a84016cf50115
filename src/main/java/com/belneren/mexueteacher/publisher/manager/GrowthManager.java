/*
 * Publisher for growth posts, built on PublisherManager's lookup of elements and accessories by
 * integer code. Four codes are used: 36865 holds an EditTextAccessory, 36866 the pictures, 36867
 * the labels and 36868 the publish scope. Result intents are routed to the element registered
 * under their request code. requestResultOfSend validates the input, getGrowthData then packs it
 * into a fresh GrowthData, and saveData writes the accessories into a Bundle under the same codes.
 */
package com.belneren.mexueteacher.publisher.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.sendData.GrowthData;
import com.belneren.mexueteacher.publisher.element.LabelElement;
import com.belneren.mexueteacher.publisher.element.PicElement;
import com.belneren.mexueteacher.publisher.element.PublisherElement;
import com.belneren.mexueteacher.publisher.entity.EditTextAccessory;
import com.belneren.mexueteacher.publisher.entity.LabelAccessory;
import com.belneren.mexueteacher.publisher.entity.PicAccessary;
import com.belneren.mexueteacher.publisher.entity.PublisherScopeAccessory;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.sdk.utils.StringOperation;

import java.util.ArrayList;

public class GrowthManager extends PublisherManager{

    private GrowthData growthData;

    /**
     * The function argument is ignored and replaced by a name chosen from code: a code equal to
     * SendConstants.HairGrowText reports "sendGrowthText", and any other code reports
     * "sendGrothImage".
     */
    @Override
    public synchronized void sendCustomStatstic(String status, String message, int code, String url, String body, String function) {
        super.sendCustomStatstic(status, message, code, url, body,code == SendConstants.HairGrowText ? "sendGrowthText" :"sendGrothImage");
    }

    /**
     * Forwards the result intent to the element registered under requestCode; the element itself
     * decides how to apply it.
     */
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
     * Checks run in a fixed order (labels, then pictures, then classes), and the first failure
     * returns its localized message. The literal "ok" is returned only when all three checks pass.
     */
    @Override
    public String requestResultOfSend() {
        LabelElement je = (LabelElement) getELement(36867);
        String tagIds = je.getTagIds();
        if (TextUtils.isEmpty(tagIds)) {
            return mContext.getString(R.string.up_lable_select);
        }
        PicElement pelement = (PicElement) getELement(36866);
        ArrayList<String> list = pelement.getResultList();
        // A null list and an empty list are treated the same and both fail the check.
        if (list == null || list.size() == 0) {
            return mContext.getString(R.string.up_picture_select);
        }
        PublisherScopeAccessory psp = (PublisherScopeAccessory) getAccessory(36868);
        String classIds =psp.getClassIds();
        if (TextUtils.isEmpty(classIds)) {
            return mContext.getString(R.string.up_class_select);
        }
        return "ok";
    }

    /**
     * Builds a new GrowthData on each call and replaces the previous one in the field. It calls
     * list.size() with no null check, so it needs a non-null picture list, which
     * requestResultOfSend guarantees when it returns "ok".
     */
    @Override
    public GrowthData getGrowthData() {
        growthData = new GrowthData();

        PicElement pelement = (PicElement) getELement(36866);
        ArrayList<String> list = pelement.getResultList();
        growthData.setListSrcPicPath(list);
        growthData.setImgSrcNumnber(list.size());


        PublisherScopeAccessory psp = (PublisherScopeAccessory) getAccessory(36868);
        String classIds =psp.getClassIds();
        classIds = StringOperation.cutOutLastComma(classIds);
        growthData.setClassIds(classIds);
        // The private flag comes from the same scope accessory as the class ids.
        growthData.setIsPrivate(psp.getIsPrivate());


        EditTextAccessory je = (EditTextAccessory) getAccessory(36865);
        String content = je.getContent();
        growthData.setContent(content);

        // Tag ids are read from the label element, the same source that requestResultOfSend
        // checks.
        LabelElement pl = (LabelElement) getELement(36867);

        growthData.setTagIds(pl.getTagIds());

        return growthData;
    }

    /**
     * Each accessory that is not null is stored as a Serializable under the decimal string of its
     * code; for example, code 36867 is stored under the key "36867". Null accessories are skipped,
     * so their keys are absent from the Bundle.
     */
    @Override
    public void saveData(Bundle outState) {
        LabelAccessory taskNameAccessory = (LabelAccessory) getAccessory(36867);
        if (taskNameAccessory != null) {
            outState.putSerializable("36867", taskNameAccessory);
        }
        EditTextAccessory ca = (EditTextAccessory) getAccessory(36865);
        if (ca != null)
            outState.putSerializable("36865", ca);

        PublisherScopeAccessory ps = (PublisherScopeAccessory) getAccessory(36868);
        if (ps != null)
            outState.putSerializable("36868", ps);

        PicAccessary pc = (PicAccessary) getAccessory(36866);
        if (pc != null)
            outState.putSerializable("36866", pc);

    }
}
