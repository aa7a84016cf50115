/*
 * Serializable tag section with an id, a name, a name colour, a count, a selected flag and a list
 * of TagChildList children. TagChildList is also Serializable, so a group that keeps its default
 * ArrayList can be serialized together with its children.
 */
package com.belneren.mexueteacher.model.growup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *父页签的数据
 * 
 */
public class TagGroupList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String sectionTagId="";
	private String sectionTagNameColor="";
	/**
	 * Has no setter here, so it stays 0 on a new instance.
	 */
	private int sectionTagNum;
	private String sectionTagName="";
	/**
	 * Starts as an empty ArrayList, so getContentArray returns non-null until setContentArray is
	 * passed null.
	 */
	private List<TagChildList> contentArray = new ArrayList<TagChildList>();
	/**
	 * Defaults to false and is read and written through isSelected and setSelected.
	 */
	private boolean isSelected;
	
	public int getSectionTagNum() {
		return sectionTagNum;
	}

	public String getSectionTagId() {
		return sectionTagId;
	}

	public void setSectionTagId(String sectionTagId) {
		this.sectionTagId = sectionTagId;
	}

	public String getSectionTagNameColor() {
		return sectionTagNameColor;
	}

	public void setSectionTagNameColor(String sectionTagNameColor) {
		this.sectionTagNameColor = sectionTagNameColor;
	}

	public String getSectionTagName() {
		return sectionTagName;
	}

	public void setSectionTagName(String sectionTagName) {
		this.sectionTagName = sectionTagName;
	}

	public List<TagChildList> getContentArray() {
		return contentArray;
	}

	/**
	 * Stores the given list reference as it is; later changes the caller makes to that list show
	 * up in this group, and the same applies to the list getContentArray returns.
	 */
	public void setContentArray(List<TagChildList> contentArray) {
		this.contentArray = contentArray;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
