/*
 * Holds one easeMobId string; toString renders it as BankBean [easeMobId=x], or as
 * [easeMobId=null] when unset.
 */
package com.belneren.mexueteacher.model.messsage;

public class BankBean {

	private String easeMobId;

	public String getEaseMobId() {
		return easeMobId;
	}

	public void setEaseMobId(String easeMobId) {
		this.easeMobId = easeMobId;
	}

	@Override
	public String toString() {
		return "BankBean [easeMobId=" + easeMobId + "]";
	}
}
