/*
 * Tracks the image paths chosen for a post in a PicAccessary. update(Intent) stores the
 * "select_result" list from the picker. update(int, Intent) handles event 28674 by resetting the
 * list from the "urls" extra. Both raise event 24578 only when a list is present.
 */
package com.belneren.mexueteacher.publisher.element;

import android.content.Context;
import android.content.Intent;

import com.belneren.mexueteacher.publisher.entity.PicAccessary;

import java.util.ArrayList;

public class PicElement extends BasePublisherElement<PicAccessary>{

	@Override
	public void excuteAction() {
		
	}

	@Override
	public void creat() {
		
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
	public void update(Intent intent) {
		ArrayList<String> resultList = intent.getStringArrayListExtra("select_result");
		// A missing extra leaves the stored list untouched and raises no event.
		if(resultList != null){
			setResultList(resultList);
			update();
		}
	}

	@Override
    public void update(int event, Intent intent){
		// Any other event code is ignored.
		if(event == 28674){
			ArrayList<String> resultList = intent.getStringArrayListExtra("urls");
			if(resultList != null){
				resetResultList(resultList);
				update();
			}
		}
	}
	
	/**
	 * 获得选择后的图片列表
	 */
	public ArrayList<String> getResultList(){
		return ((PicAccessary)mAccessory).getResultList();
	}
	
	/**
	 * 设置选择图片结果列表
	 */
	public void setResultList(ArrayList<String> resultList) {
		((PicAccessary)mAccessory).setResultList(resultList);
	}
	
	/**
	 * 重置选择图片结果列表
	 */
	public void resetResultList(ArrayList<String> resultList) {
		((PicAccessary)mAccessory).resetResultList(resultList);
	}
	
	@Override
	public void init(Context context) {
		super.init(context);
		initAccessory(new PicAccessary());
	}

}
