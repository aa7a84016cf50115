/*
 * Read-only holder for a template page's data: ten private fields, nine getters, and no setters or
 * constructor, so fields stay null or false unless something fills them by reflection, such as a
 * JSON mapper.
 */
package com.belneren.sdk.model;

public class TemplatePageInfo {
	
	private String title;
	private String bg;
	private String bg2;
	/**
	 * Defaults to false when the source data leaves it out.
	 */
	private boolean canDelete;
	private String json;
	private String remark;
	private String areaId;
	private String sysAreaId;
	private String status;
	private String subAreaId;
	
	public String getSubAreaId() {
		return subAreaId;
	}
	public String getAreaId() {
		return areaId;
	}
	public String getBg() {
		return bg;
	}
	public String getRemark() {
		return remark;
	}
	public boolean isCanDelete() {
		return canDelete;
	}
	public String getTitle() {
		return title;
	}
	public String getBg2() {
		return bg2;
	}
	public String getSysAreaId() {
		return sysAreaId;
	}
	public String getStatus() {
		return status;
	}

}
