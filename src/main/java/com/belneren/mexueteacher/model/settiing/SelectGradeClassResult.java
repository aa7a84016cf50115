/*
 * Wraps a list of GradeClass entries; data starts as an empty list, but setData stores whatever it
 * is given, null included.
 */
package com.belneren.mexueteacher.model.settiing;

import java.util.ArrayList;
import java.util.List;

public class SelectGradeClassResult {
	private List<GradeClass> data = new ArrayList<GradeClass>();

	public List<GradeClass> getData() {
		return data;
	}
	public void setData(List<GradeClass> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "SelectGradeClassResult [data=" + data + "]";
	}
	
	
}
