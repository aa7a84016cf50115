/*
 * Describes one entry of the teacher's process info list: date, class, point name and content,
 * with the students concerned in stuArray. Type is the only field with a setter and takes one of
 * the constants below.
 */
package com.belneren.mexueteacher.redflower.bean;

import com.belneren.mexueteacher.messages.bean.ContactBean;

import java.io.Serializable;
import java.util.List;

public class FlowerRemindBean implements Serializable{
	/** 0成长点和小红花0 1小红花 -1成长点*/
	public static final int FLOWERANDREMIND = 0;
	public static final int FLOWER = 1;
	public static final int REMIND = -1;
	/**
	 * Shares the value -1 with REMIND, so a Type of -1 matches both constants.
	 */
	public static final int TYPE_EMPTY = -1;
	
	private String date;
	private String pointAreaColor;
	private String stuNum;
	private String pointName;
	private int propertyType;
	private String className;
	private String content;
	private int Type;
	private List<ContactBean> stuArray;

	public String getDate() {
		return date;
	}

	public String getPointAreaColor() {
		return pointAreaColor;
	}

	public String getStuNum() {
		return stuNum;
	}

	public String getPointName() {
		return pointName;
	}

	public int getPropertyType() {
		return propertyType;
	}

	public String getClassName() {
		return className;
	}

	public String getContent() {
		return content;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public List<ContactBean> getStuArray() {
		return stuArray;
	}

}
