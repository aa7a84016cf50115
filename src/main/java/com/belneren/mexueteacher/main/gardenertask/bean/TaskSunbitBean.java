package com.belneren.mexueteacher.main.gardenertask.bean;

/**
 * Reply to claiming a chest award (task?m=getAward): success flag and the message to show.
 */
public class TaskSunbitBean {

	private boolean success;
	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
