package com.belneren.mexueteacher.activity.welcome;

import com.belneren.sdk.model.BaseResponse;

/**
 * Reply of register?m=isHeadTeacher: result is true when the class already has a head teacher.
 */
public class ClassInfoResponse extends BaseResponse {
	private boolean result;

	public boolean isResult() {
		return result;
	}
}
