/*
 * Read-only holder of an error type that defaults to -1 and a user id that defaults to empty.
 */
package com.belneren.mexueteacher.messages.bean;

public class GeneralMsg {
	public GeneralMsg() {
		super();
	}
	
	private int errorType = -1;	
	private String userId = "";

	public int getErrorType() {
		return errorType;
	}
	public String getUserId() {
		return userId;
	}	
}
