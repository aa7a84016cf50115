/*
 * Holds a success string and a list of StudentContactInformItem entries; both start non-null, as
 * an empty string and an empty list, so a fresh object reads without null checks until a setter
 * stores null.
 */
package com.belneren.mexueteacher.model.settiing;

import java.util.ArrayList;
import java.util.List;

public class StudentContactInform {
	private String success = "";
	private List<StudentContactInformItem> School = new ArrayList<StudentContactInformItem>();
	
	public String getSuccess() {
		return success;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	public List<StudentContactInformItem> getSchool() {
		return School;
	}
	public void setSchool(List<StudentContactInformItem> school) {
		School = school;
	}
	@Override
	public String toString() {
		return "StudentContactInform [success=" + success + ", School="
				+ School + "]";
	}
	
}
