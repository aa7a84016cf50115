/*
 * Holds a list of ContactUser entries and one ClassGroupTh.
 */
package com.belneren.mexueteacher.model.messsage;

import java.util.ArrayList;
import java.util.List;

/** <b>功能描述：</b> 获取通讯录总对象<br>
 *
 */
public class ContactResult {

	/**
	 * Starts as an empty ArrayList, so getContact is non-null unless setContact is passed null;
	 * the setter stores the given reference without copying it.
	 */
	private List<ContactUser> contact = new ArrayList<ContactUser>();
	/**
	 * Null until setClassGroup is called, so toString then shows classGroup=null.
	 */
	private ClassGroupTh classGroup;

	public List<ContactUser> getContact() {
		return contact;
	}

	public void setContact(List<ContactUser> contact) {
		this.contact = contact;
	}

	public ClassGroupTh getClassGroup() {
		return classGroup;
	}

	public void setClassGroup(ClassGroupTh classGroup) {
		this.classGroup = classGroup;
	}

	@Override
	public String toString() {
		return "ContactResult [contact=" + contact + ", classGroup=" + classGroup + "]";
	}

}
