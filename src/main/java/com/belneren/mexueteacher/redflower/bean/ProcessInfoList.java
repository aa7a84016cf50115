/*
 * Holds one process info entry with its students as Contact objects; it mirrors FlowerRemindBean
 * but keeps propertyType as a String and adds createTime. Only stuArray has an initial value, an
 * empty list, so every other getter may return null until filled.
 */
package com.belneren.mexueteacher.redflower.bean;

import com.belneren.mexueteacher.model.evaluate.Contact;

import java.util.ArrayList;
import java.util.List;

public class ProcessInfoList{
	private String date;
	private List<Contact> stuArray = new ArrayList<Contact>();
	private String className;
	private String stuNum;
	private String pointName;
	private String createTime;
	private String pointAreaColor;
	private String propertyType;
	private String content;
	public String getCreateTime() {
		return createTime;
	}
	public String getPropertyType() {
		return propertyType;
	}
	public String getDate() {
		return date;
	}
	public String getContent() {
		return content;
	}
	public String getPointName() {
		return pointName;
	}
	public List<Contact> getStuArray() {
		return stuArray;
	}
	public String getClassName() {
		return className;
	}
	public String getStuNum() {
		return stuNum;
	}
	public String getPointAreaColor() {
		return pointAreaColor;
	}
	
	
}
