/*
 * Serializable label with a key, a display name, a level and a selection flag. The string fields
 * start empty rather than null, the level at 0 and the flag at false, so no getter returns null on
 * a fresh instance.
 */
package com.belneren.mexueteacher.model.growup;

import java.io.Serializable;

/**
 * 标签的对象
 * 
 */
public class Label implements Serializable{
	/**
	 * Fixed at 1 so that serialized instances stay readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String labelKEY = "";
	private String labelName = "";
	private int lableLevel = 0;
	private boolean isSelect = false;

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public int getLableLevel() {
		return lableLevel;
	}

	public void setLableLevel(int lableLevel) {
		this.lableLevel = lableLevel;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getLabelKEY() {
		return labelKEY;
	}

	public void setLabelKEY(String labelKEY) {
		this.labelKEY = labelKEY;
	}

}
