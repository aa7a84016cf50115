/*
 * Wraps a response whose result is a list of MyvoiceResult; setResult stores the given list
 * reference.
 */
package com.belneren.sdk.model;

import java.util.List;

public class MyvoiceBean extends BaseResponse{

	private List<MyvoiceResult> result;

	public List<MyvoiceResult> getResult() {
		return result;
	}

	public void setResult(List<MyvoiceResult> result) {
		this.result = result;
	}
}
