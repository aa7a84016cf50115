package com.belneren.mexueteacher.redflower.bean;

/**
 * One student of a process record's stuArray.
 */
public class Contact {
	private String stuName;

	public String getStuName() {
		return stuName;
	}
}
