/*
 * Keeps the typed text in an EditTextAccessory made at init, and on update asks its bound view to
 * redraw from that text.
 */
package com.belneren.mexueteacher.publisher.element;

import android.content.Context;

import com.belneren.mexueteacher.publisher.entity.EditTextAccessory;

/**
 * The text element (36865): what the user types in the EditTextElementView.
 */
public class EditTextElement extends BasePublisherElement<EditTextAccessory> {

    public String getContent() {
        return mAccessory.getContent();
    }

    public void setContent(String content) {
        mAccessory.setContent(content);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Each init makes a new empty accessory, and getContent and setContent read and write it,
        // so they need init to have run first.
        initAccessory(new EditTextAccessory());
    }

    @Override
    public void excuteAction() {
    }

    @Override
    public void creat() {
    }

    @Override
    public void update() {
        // With no view bound yet there is no listener, and the redraw request is simply dropped.
        if (mElementEventListener != null) {
            mElementEventListener.onEvent(24578);
        }
    }

    @Override
    public void remove() {
    }
}
