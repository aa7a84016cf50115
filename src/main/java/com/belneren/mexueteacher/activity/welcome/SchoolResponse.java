/*
 * Adds a list of SchoolBean results to BaseResponse; result stays null until it is set.
 */
package com.belneren.mexueteacher.activity.welcome;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class SchoolResponse extends BaseResponse{
  private List<SchoolBean> result;

public List<SchoolBean> getResult() {
	return result;
}

public void setResult(List<SchoolBean> result) {
	this.result = result;
}
}
