package com.belneren.mexueteacher.publisher.element;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belneren.mexueteacher.publisher.entity.Accessory;
import com.belneren.mexueteacher.publisher.listener.ElementEventListener;

/**
 * One part of a publish screen (text, pictures, tags, scope ...), as the manager and the screens
 * see it: it is set up, receives the results of the screens it opens (update), and tells its view
 * when to redraw through its ElementEventListener.
 */
public abstract class PublisherElement {

    protected ElementEventListener mElementEventListener;
    private int publishType;

    public void init(Context context) {
    }

    public void init(Context context, Bundle savedInstanceState) {
    }

    public void excuteAction() {
    }

    public void creat() {
    }

    public void update() {
    }

    public void remove() {
    }

    public void update(Intent intent) {
    }

    public void update(int event, Intent intent) {
    }

    public void addElementEventListener(ElementEventListener listener) {
        mElementEventListener = listener;
    }

    public abstract Accessory getAccessory();

    /**
     * Puts back the data saved by the manager's saveData.
     */
    public abstract void restoreAccessory(Accessory accessory);

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }
}
