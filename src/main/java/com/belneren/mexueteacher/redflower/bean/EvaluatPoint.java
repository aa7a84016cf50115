/*
 * Holds one evaluation point as parsed from a server reply, plus a local isSelect flag that
 * EvaluatPointAdapter reads to draw the item as chosen. Except for that flag the fields have no
 * setters, so no shown code changes them. Serializable lets an instance travel in an Intent or
 * Bundle.
 */
package com.belneren.mexueteacher.redflower.bean;

import java.io.Serializable;

public class EvaluatPoint  implements Serializable{
	private String id;
	private String parentId;
	private String templateId;
	private String name;
	/**
	 * Read by EvaluatPointAdapter, where 1 to 5 choose distinct backgrounds and other values reuse
	 * the one for 1.
	 */
	private int quality;
	private int level;
	private String content;
	private int enabled;
	private String createTime;
	private String sourcePointId;
	private boolean needContentDescription;
	private int sortNum;

	/**
	 * The only writable field; when false, the adapter ignores quality.
	 */
	private boolean isSelect;

	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public boolean isNeedContentDescription() {
		return needContentDescription;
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
	public String getName() {
		return name;
	}
	public int getQuality() {
		return quality;
	}
	public int getLevel() {
		return level;
	}


	public String getContent() {
		return content;
	}
	public int getEnabled() {
		return enabled;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getSourcePointId() {
		return sourcePointId;
	}
	public int getSortNum() {
		return sortNum;
	}
}
