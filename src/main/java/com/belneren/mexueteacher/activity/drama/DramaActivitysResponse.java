/*
 * Carries a list of DramaActivitysBean records as a list response's result, adding only that field
 * to BaseResponse.
 */
package com.belneren.mexueteacher.activity.drama;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

/**
 * 社团类列表响应
 */
public class DramaActivitysResponse extends BaseResponse {
	private List<DramaActivitysBean> result;//社团类列表

	public List<DramaActivitysBean> getResult() {
		return result;
	}

	public void setResult(List<DramaActivitysBean> result) {
		this.result = result;
	}
}
