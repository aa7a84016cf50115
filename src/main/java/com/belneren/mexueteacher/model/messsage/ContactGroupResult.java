/*
 * Holds a kefuid string and a list of ContactGroup entries.
 */
package com.belneren.mexueteacher.model.messsage;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupResult {

	private String kefuid;
	/**
	 * Starts empty, so getClasslist is non-null until setClasslist(null) is called; the setter
	 * keeps the caller's list reference instead of copying it.
	 */
	private List<ContactGroup> classlist = new ArrayList<ContactGroup>();

	public List<ContactGroup> getClasslist() {
		return classlist;
	}

	public void setClasslist(List<ContactGroup> classlist) {
		this.classlist = classlist;
	}
	
	public String getKefuid() {
		return kefuid;
	}
	public void setKefuid(String kefuid) {
		this.kefuid = kefuid;
	}

	@Override
	public String toString() {
		// Prints classlist first, using the list's own toString, and then kefuid.
		return "ContactGroupResult [classlist=" + classlist + ", kefuid="
				+ kefuid + "]";
	}
	
	
}
