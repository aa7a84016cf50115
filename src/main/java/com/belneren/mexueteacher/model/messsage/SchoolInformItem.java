/*
 * Describes one school by name and id, plus two separate lists, classlist and list, of the same
 * SelectContactGroupList element type. All four fields start as "" or an empty ArrayList rather
 * than null. The list setters store the given reference, so any later change to that list is
 * visible from both holders.
 */
package com.belneren.mexueteacher.model.messsage;

import java.util.ArrayList;
import java.util.List;

public class SchoolInformItem {
	private String SchoolName = "";
	private String SchoolId = "";
	private List<SelectContactGroupList> classlist = new ArrayList<SelectContactGroupList>();
	private List<SelectContactGroupList> list = new ArrayList<SelectContactGroupList>();

	/**
	 * Assigns the capitalised field without "this.", which works because the parameter name
	 * differs in case.
	 */
	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public void setSchoolName(String SchoolName) {
		this.SchoolName = SchoolName;
	}

	public String getSchoolId() {
		return SchoolId;
	}

	public List<SelectContactGroupList> getClasslist() {
		return classlist;
	}

	public void setClasslist(List<SelectContactGroupList> classlist) {
		this.classlist = classlist;
	}

	public List<SelectContactGroupList> getList() {
		return list;
	}

	public void setList(List<SelectContactGroupList> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "SchoolInformItem [SchoolName=" + SchoolName + ", SchoolId="
				+ SchoolId + ", classlist=" + classlist + ", list=" + list
				+ "]";
	}
}
