/*
 * Publisher for notifications, built on PublisherManager's lookup of elements and accessories by
 * integer code. 36869 holds the title, 36865 the text body, 36866 the pictures and 36868 the class
 * scope. Result intents are forwarded to the element registered under their request code.
 * requestResultOfSend validates the input and getNotificationDataData packs it into a new
 * NotificationData. saveData stores each accessory that is present in a Bundle, keyed by the
 * string form of its code.
 */
package com.belneren.mexueteacher.publisher.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.model.sendData.NotificationData;
import com.belneren.mexueteacher.publisher.element.NotificationTitleElement;
import com.belneren.mexueteacher.publisher.element.PicElement;
import com.belneren.mexueteacher.publisher.element.PublisherElement;
import com.belneren.mexueteacher.publisher.entity.EditTextAccessory;
import com.belneren.mexueteacher.publisher.entity.NotificationTitleAccessory;
import com.belneren.mexueteacher.publisher.entity.PicAccessary;
import com.belneren.mexueteacher.publisher.entity.PublisherScopeAccessory;
import com.belneren.mexueteacher.sendQueue.utils.SendConstants;
import com.belneren.sdk.utils.StringOperation;

import java.util.ArrayList;

public class NotificationManager extends PublisherManager{

    private NotificationData notificationData;

    /**
     * Chooses the statistic name from code: "sendNotificationText" when code equals
     * SendConstants.HairGrowText, otherwise "sendNotificationImage".
     */
    protected synchronized void sendCustomStatstic(String status, String message, int code, String url, String body) {
        super.sendCustomStatstic(status, message, code, url, body,code == SendConstants.HairGrowText ? "sendNotificationText" :"sendNotificationImage");
    }

    @Override
    public void update(int requestCode, Intent data) {
        PublisherElement pe = getELement(requestCode);
        pe.update(data);
    }

    /**
     * Checks run in order (title, then content, then classes), and the first failure returns its
     * localized message. "ok" means every check passed.
     */
    @Override
    public String requestResultOfSend() {
        NotificationTitleAccessory taskNameAccessory = (NotificationTitleAccessory) getAccessory(36869);
        String title = taskNameAccessory.getContent();
        if (TextUtils.isEmpty(title)) {
            return mContext.getString(R.string.up_notic_title_not_null);
        }

        EditTextAccessory je = (EditTextAccessory) getAccessory(36865);
        String content = je.getContent();
        PicAccessary picAccessary = (PicAccessary) getAccessory(36866);
        ArrayList<String> list = picAccessary.getResultList();
        // The body passes if it has either text or at least one picture; only when both are empty
        // does it fail.
        if (TextUtils.isEmpty(content) && (list == null || list.size() == 0)) {
            return mContext.getString(R.string.up_content_not_null);
        }

        PublisherScopeAccessory psp = (PublisherScopeAccessory) getAccessory(36868);
        String classIds = psp.getClassIds();
        if (TextUtils.isEmpty(classIds)) {
            return mContext.getString(R.string.up_class_select);
        }
        return "ok";
    }

    /**
     * Needs a non-null picture list, since list.size() is called without a check. A new
     * NotificationData replaces the field on every call.
     */
    @Override
    public NotificationData getNotificationDataData() {
        notificationData = new NotificationData();

        PicElement pelement = (PicElement) getELement(36866);
        ArrayList<String> list = pelement.getResultList();
        notificationData.setListSrcPicPath(list);
        notificationData.setImgSrcNumnber(list.size());

        PublisherScopeAccessory psp = (PublisherScopeAccessory) getAccessory(36868);
        String classIds =psp.getClassIds();
        classIds = StringOperation.cutOutLastComma(classIds);
        notificationData.setClassIds(classIds);

        EditTextAccessory je = (EditTextAccessory) getAccessory(36865);
        String content = je.getContent();
        notificationData.setContent(content);

        // The title is read from the NotificationTitleElement at 36869, while validation reads the
        // NotificationTitleAccessory registered under the same code.
        NotificationTitleElement notificationTitleElement = (NotificationTitleElement) getELement(36869);
        notificationData.setTitle(notificationTitleElement.getContent());

        return notificationData;
    }

    /**
     * A null accessory is skipped, so its key, such as "36869", is absent from outState.
     */
    @Override
    public void saveData(Bundle outState) {
        NotificationTitleAccessory taskNameAccessory = (NotificationTitleAccessory) getAccessory(36869);
        if (taskNameAccessory != null) {
            outState.putSerializable("36869", taskNameAccessory);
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

	/**
	 * Passes an event value along with the intent to the element found for requestCode.
	 */
	@Override
	public void update(int requestCode, int event, Intent data) {
        PublisherElement pe = getELement(requestCode);
        pe.update(event, data);
	}

}
