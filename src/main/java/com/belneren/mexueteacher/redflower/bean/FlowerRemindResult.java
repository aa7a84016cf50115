/*
 * Holds the entries of one process info page; data has no initial value, so it is null unless
 * filled.
 */
package com.belneren.mexueteacher.redflower.bean;

import java.util.List;

public class FlowerRemindResult{
	private List<FlowerRemindBean> data;

	public List<FlowerRemindBean> getData() {
		return data;
	}

}
