package com.belneren.mexueteacher.publisher.element;

import android.content.Context;

import com.belneren.mexueteacher.publisher.entity.NotificationTitleAccessory;

/**
 * Keeps a notification title's text in a NotificationTitleAccessory. The accessory is created by
 * init(Context), so that must run before setContent or getContent.
 */
public class NotificationTitleElement extends BasePublisherElement<NotificationTitleAccessory>{

	public void setContent(String content){
		mAccessory.setContent(content);
	}
	
	public String getContent() {
		return mAccessory.getContent();
	}
	@Override
	public void init(Context context) {
		super.init(context);
		initAccessory(new NotificationTitleAccessory());
	}

}
