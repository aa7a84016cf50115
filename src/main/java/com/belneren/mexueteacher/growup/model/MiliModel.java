/*
 * Holds a mili count and the address of its history page, exposed through getters only.
 */
package com.belneren.mexueteacher.growup.model;

public class MiliModel {

	//mili历史地址
	private String miliHistory;
	private int mili;
	public String getMiliHistory() {
		return miliHistory;
	}
	public int getMili() {
		return mili;
	}
}
