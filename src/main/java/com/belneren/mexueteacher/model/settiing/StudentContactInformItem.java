/*
 * Describes one school's contact entry: a name and an id string plus two separate lists of
 * SelectContactGroupList, classlist and list. All four fields start non-null, as empty strings and
 * empty lists. The getters return the live lists, not copies, so adding to or clearing a returned
 * list changes this item directly.
 */
package com.belneren.mexueteacher.model.settiing;

import com.belneren.mexueteacher.model.messsage.SelectContactGroupList;

import java.util.ArrayList;
import java.util.List;

public class StudentContactInformItem {
	private String SchoolName = "";
	private String SchoolId = "";
	private List<SelectContactGroupList> classlist = new ArrayList<SelectContactGroupList>();
	private List<SelectContactGroupList> list = new ArrayList<SelectContactGroupList>();
	
	
	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}
	public String getSchoolName() {
		return SchoolName;
	}
	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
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
		return "StudentContactInformItem [SchoolName=" + SchoolName
				+ ", SchoolId=" + SchoolId + ", classlist=" + classlist
				+ ", list=" + list + "]";
	}
	
}
