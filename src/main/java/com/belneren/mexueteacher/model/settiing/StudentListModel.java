/*
 * Splits students into two StudentItem lists, unParticipatePerson and participatePerson, and
 * carries an isAllowEdit flag. Both lists start empty and the getters hand out the live lists, so
 * moving a student means removing it from one list and adding it to the other; nothing here stops
 * the same student sitting in both.
 */
package com.belneren.mexueteacher.model.settiing;

import java.util.ArrayList;
import java.util.List;

public class StudentListModel {
	private List<StudentItem> unParticipatePerson = new ArrayList<StudentItem>();
	private List<StudentItem> participatePerson = new ArrayList<StudentItem>();
	/**
	 * Defaults to false; its accessors are isAllowEdit() and setAllowEdit(), giving the bean
	 * property name allowEdit.
	 */
	private boolean isAllowEdit;
	
	public List<StudentItem> getUnParticipatePerson() {
		return unParticipatePerson;
	}
	public void setUnParticipatePerson(List<StudentItem> unParticipatePerson) {
		this.unParticipatePerson = unParticipatePerson;
	}
	public List<StudentItem> getParticipatePerson() {
		return participatePerson;
	}
	public void setParticipatePerson(List<StudentItem> participatePerson) {
		this.participatePerson = participatePerson;
	}
	
	public boolean isAllowEdit() {
		return isAllowEdit;
	}
	public void setAllowEdit(boolean isAllowEdit) {
		this.isAllowEdit = isAllowEdit;
	}
	@Override
	public String toString() {
		return "StudentListModel [unParticipatePerson=" + unParticipatePerson
				+ ", participatePerson=" + participatePerson + ", isAllowEdit="
				+ isAllowEdit + "]";
	}

}
