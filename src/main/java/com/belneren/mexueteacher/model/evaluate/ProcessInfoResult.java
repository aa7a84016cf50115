/*
 * Wraps an ArrayList of ProcessInfoList entries. The list starts empty, but the setter can replace
 * it with null.
 */
package com.belneren.mexueteacher.model.evaluate;

import com.belneren.mexueteacher.redflower.bean.ProcessInfoList;

import java.util.ArrayList;

public class ProcessInfoResult {

	private ArrayList<ProcessInfoList> data = new ArrayList<ProcessInfoList>();

	public ArrayList<ProcessInfoList> getData() {
		return data;
	}

	public void setData(ArrayList<ProcessInfoList> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ProcessInfoResult [data=" + data + "]";
	}

}
