/*
 * Wraps a list of ExamInfo rows that starts empty, so getRows returns non-null unless setRows
 * stores null.
 */
package com.belneren.mexueteacher.model.settiing;

import java.util.ArrayList;
import java.util.List;

public class ExamTermInfo {

	private List<ExamInfo> rows = new ArrayList<ExamInfo>();

	public List<ExamInfo> getRows() {
		return rows;
	}

	public void setRows(List<ExamInfo> rows) {
		this.rows = rows;
	}

	@Override
	public String toString() {
		return "ExamTermInfo [rows=" + rows + "]";
	}

}
