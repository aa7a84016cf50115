/*
 * Response subclass with two payloads, a UserWorkInfo under data and vote counts under result,
 * both settable and readable.
 */
package com.belneren.sdk.model;

public class UserInfoResponse extends BaseResponse{
	private UserWorkInfo data;
	private UserWorkInfoVoto result;
	
	public UserWorkInfo getData() {
		return data;
	}

	public void setData(UserWorkInfo data) {
		this.data = data;
	}

	public UserWorkInfoVoto getResult() {
		return result;
	}

	public void setResult(UserWorkInfoVoto result) {
		this.result = result;
	}

}
