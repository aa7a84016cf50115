/*
 * One page of process info, passed whole to the view, with the red-flower and remind totals beside
 * the nested result.
 */
package com.belneren.mexueteacher.redflower.bean;

public class FlowerRemindResponse{
	private FlowerRemindResult result;
	private int redFlowerCount;
	private int remindCount;

	public FlowerRemindResult getResult() {
		return result;
	}

	public int getRedFlowerCount() {
		return redFlowerCount;
	}
	public int getRemindCount() {
		return remindCount;
	}
	
}
