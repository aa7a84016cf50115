package com.belneren.mexueteacher.activity.welcome;

import java.io.Serializable;

/**
 * A school that can be registered with (register?m=getRegisterSchools). sortLetters is set on the
 * phone for the index bar.
 */
public class SchoolBean implements Serializable {
	private String id;
	private String name;
	private String sortLetters;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
