package com.belneren.mexueteacher.publisher.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.belneren.mexueteacher.model.sendData.DramaCredentialsData;
import com.belneren.mexueteacher.model.sendData.GrowthData;
import com.belneren.mexueteacher.model.sendData.HomeworkData;
import com.belneren.mexueteacher.model.sendData.NotificationData;
import com.belneren.mexueteacher.publisher.config.PublishElementTypeConfig;
import com.belneren.mexueteacher.publisher.config.PublisherElementRequiredConfig;
import com.belneren.mexueteacher.publisher.element.EditTextElement;
import com.belneren.mexueteacher.publisher.element.HomeworkSubjectElement;
import com.belneren.mexueteacher.publisher.element.LabelElement;
import com.belneren.mexueteacher.publisher.element.NotificationTitleElement;
import com.belneren.mexueteacher.publisher.element.PicElement;
import com.belneren.mexueteacher.publisher.element.PublishScopeElement;
import com.belneren.mexueteacher.publisher.element.PublishScopeHomeworkElement;
import com.belneren.mexueteacher.publisher.element.PublishScopePingxuanElement;
import com.belneren.mexueteacher.publisher.element.PublisherElement;
import com.belneren.mexueteacher.publisher.entity.Accessory;
import com.belneren.mexueteacher.publisher.entity.EditTextAccessory;
import com.belneren.mexueteacher.publisher.entity.PicAccessary;
import com.belneren.mexueteacher.publisher.entity.PublisherScopeAccessory;
import com.belneren.mexueteacher.publisher.listener.PublisherManagerListener;

import java.util.ArrayList;

/**
 * Holds the elements of one publish screen, keyed by their codes (36865 text, 36866 pictures,
 * 36867 tags, 36868 scope, 36869 notice title, 36870 homework subject, 36871 homework scope,
 * 36872 note activity), and builds what is sent from them. The subclasses check the input
 * (requestResultOfSend), build the data and save the elements' data with the screen.
 */
public abstract class PublisherManager {

    protected Context mContext;
    protected int mType;
    protected PublisherManagerListener mPublisherManagerListener;
    private final SparseArray<PublisherElement> mElements = new SparseArray<PublisherElement>();

    public void addPublisherControllerListener(PublisherManagerListener listener) {
        mPublisherManagerListener = listener;
    }

    /**
     * Makes and sets up the elements of the type (PublisherElementRequiredConfig; a type without
     * elements gets the growth record's).
     */
    public void init(int type, Context context, Bundle savedInstanceState) {
        mContext = context;
        mType = type;
        PublishElementTypeConfig config = PublisherElementRequiredConfig.getClassInstance(type);
        if (config == null) {
            config = PublisherElementRequiredConfig.getClassInstance(32769);
        }
        for (int code : config.getElementTypes()) {
            PublisherElement element = newElement(code);
            if (element == null) {
                continue;
            }
            element.setPublishType(type);
            element.init(context);
            element.init(context, savedInstanceState);
            mElements.put(code, element);
        }
    }

    private static PublisherElement newElement(int code) {
        switch (code) {
            case 36865:
                return new EditTextElement();
            case 36866:
                return new PicElement();
            case 36867:
                return new LabelElement();
            case 36868:
                return new PublishScopeElement();
            case 36869:
                return new NotificationTitleElement();
            case 36870:
                return new HomeworkSubjectElement();
            case 36871:
                return new PublishScopeHomeworkElement();
            case 36872:
                return new PublishScopePingxuanElement();
            default:
                return null;
        }
    }

    public PublisherElement getELement(int code) {
        return mElements.get(code);
    }

    public Accessory getAccessory(int code) {
        PublisherElement element = mElements.get(code);
        return element == null ? null : element.getAccessory();
    }

    public void update(int requestCode, Intent data) {
        PublisherElement element = getELement(requestCode);
        if (element != null) {
            element.update(data);
        }
    }

    public void update(int requestCode, Bundle data) {
        Intent intent = new Intent();
        intent.putExtras(data);
        update(requestCode, intent);
    }

    public void update(int requestCode, int event, Intent data) {
        PublisherElement element = getELement(requestCode);
        if (element != null) {
            element.update(event, data);
        }
    }

    /**
     * "ok" when what was entered can be sent, else the message to show.
     */
    public String requestResultOfSend() {
        return "ok";
    }

    public GrowthData getGrowthData() {
        return null;
    }

    public HomeworkData getHomeworkData() {
        return null;
    }

    public NotificationData getNotificationDataData() {
        return null;
    }

    /**
     * The credentials form's pictures (36866); the screen adds its own fields.
     */
    public Object getDramaCredentialsData() {
        DramaCredentialsData data = new DramaCredentialsData();
        PublisherElement element = getELement(36866);
        if (element instanceof PicElement) {
            data.setListSrcPicPath(((PicElement) element).getResultList());
        }
        return data;
    }

    /**
     * The scope the post went to (PublishScopeElement: 4 classes, 1 only myself), for the feed to
     * refresh the matching tab; 0 when the screen has no scope.
     */
    public int getReleaseType() {
        Accessory accessory = getAccessory(36868);
        if (accessory instanceof PublisherScopeAccessory) {
            return ((PublisherScopeAccessory) accessory).getReleaseType();
        }
        return 0;
    }

    /**
     * The screen may close without asking when nothing was typed and no picture was chosen.
     */
    public boolean isExitable() {
        Accessory text = getAccessory(36865);
        if (text instanceof EditTextAccessory && !TextUtils.isEmpty(((EditTextAccessory) text).getContent())) {
            return false;
        }
        Accessory pics = getAccessory(36866);
        if (pics instanceof PicAccessary) {
            ArrayList<String> list = ((PicAccessary) pics).getResultList();
            if (list != null && list.size() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * After a successful send the entered data is spent: the elements start empty again.
     */
    public void processForSuccessSend(Activity activity) {
        Accessory text = getAccessory(36865);
        if (text instanceof EditTextAccessory) {
            ((EditTextAccessory) text).setContent(null);
        }
        Accessory pics = getAccessory(36866);
        if (pics instanceof PicAccessary) {
            ((PicAccessary) pics).getResultList().clear();
        }
    }

    public void saveData(Bundle outState) {
    }

    /**
     * Puts back into the elements what saveData stored under their codes.
     */
    public void restoreData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        for (int i = 0; i < mElements.size(); i++) {
            Object saved = savedInstanceState.getSerializable(String.valueOf(mElements.keyAt(i)));
            if (saved instanceof Accessory) {
                mElements.valueAt(i).restoreAccessory((Accessory) saved);
            }
        }
    }

    /**
     * Once the views are bound after a restore, each element redraws its view.
     */
    public void updateFromRestore(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        for (int i = 0; i < mElements.size(); i++) {
            mElements.valueAt(i).update();
        }
    }

    /**
     * A record of how a send went (status, server message, sender code, url, body), under the
     * name of the function that sent.
     */
    public synchronized void sendCustomStatstic(String status, String message, int code, String url, String body, String function) {
        Log.i("PublisherStatistic", function + " status=" + status + " code=" + code + " message=" + message
                + " url=" + url + " body=" + body);
    }
}
