/*
 * Holds one growth point from the points request, with a local isSelect flag for the selection
 * screen. Unlike EvaluatPoint, quality is a String and a modifyTime is present, so the two types
 * are not interchangeable.
 */
package com.belneren.mexueteacher.redflower.bean;

import java.io.Serializable;

public class FlowerRemindPoint implements Serializable{
	private String id;
	private String parentId;
	private String templateId;
	private String name;
	/**
	 * A String here, so it cannot feed the integer switch in EvaluatPointAdapter without parsing.
	 */
	private String quality;
	private int level;
	private String content;
	private int enabled;
	private String createTime;
	private String modifyTime;
	private String sourcePointId;
	private boolean needContentDescription;
	private int sortNum;
	
	private boolean isSelect;

	public String getName() {
		return name;
	}
	public String getId() {
		return id;
	}
	public String getParentId() {
		return parentId;
	}
	public String getTemplateId() {
		return templateId;
	}
	public String getContent() {
		return content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getModifyTime() {
		return modifyTime;
	}
	public String getSourcePointId() {
		return sourcePointId;
	}
	public String getQuality() {
		return quality;
	}
	public int getLevel() {
		return level;
	}
	public int getEnabled() {
		return enabled;
	}
	public int getSortNum() {
		return sortNum;
	}
	public boolean isNeedContentDescription() {
		return needContentDescription;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	
}
