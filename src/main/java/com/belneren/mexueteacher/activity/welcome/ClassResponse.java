/*
 * Response holding the base response fields plus a result list of GradeBean entries for classes.
 */
package com.belneren.mexueteacher.activity.welcome;

import com.belneren.sdk.model.BaseResponse;

import java.util.ArrayList;

public class ClassResponse extends BaseResponse {
	private ArrayList<GradeBean> result;

	public ArrayList<GradeBean> getResult() {
		return result;
	}

	public void setResult(ArrayList<GradeBean> result) {
		this.result = result;
	}
}
