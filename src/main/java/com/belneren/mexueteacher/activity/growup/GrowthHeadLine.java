/*
 * Response model for one page of growth headline items, together with the requesting user's
 * profile fields, built on BaseResponse. Most string fields default to "", so their getters return
 * an empty string rather than null unless set otherwise. photopix and userType start as null. Both
 * lists start empty, and rows is read and written through getDynamicItem and setDynamicItem.
 */
package com.belneren.mexueteacher.activity.growup;

import com.belneren.sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GrowthHeadLine extends BaseResponse{
	private String   total ="";     //总数                   
	private String   pageSize = ""; //页码大小       
	private String   records = "";  //记录数                   
	private String   pageNum = "";               
	/**
	 * Counted as an int and defaults to 0 when the response omits it.
	 */
	private int      newInfoCount = 0;// 是否有最新消息
	private String alias = "";
	private String easeNo = "";
	private String photoId = "";
	private String errorType = "";
	private String childSex = "";
	private String className = "";
	/**
	 * Starts as an empty list, so callers can iterate without a null check unless the setter
	 * replaces it with null.
	 */
	private List<GrowthHeadLineItem> rows = new ArrayList<GrowthHeadLineItem>(); //数据列表

	private String photopix;
	private String       userType;

	/**
	 * Has only a getter, which returns this same list, so callers add medals by changing it in
	 * place.
	 */
	private List<MedalItem> mymedal=new ArrayList<MedalItem>();
	
	
	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getEaseNo() {
		return easeNo;
	}

	public void setEaseNo(String easeNo) {
		this.easeNo = easeNo;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}
	
    public int getNewInfoCount() {
		return newInfoCount;
	}

	public void setNewInfoCount(int newInfoCount) {
		this.newInfoCount = newInfoCount;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getRecords() {
		return records;
	}

	public void setRecords(String records) {
		this.records = records;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	/**
	 * Returns the rows list itself, not a copy.
	 */
	public List<GrowthHeadLineItem> getDynamicItem() {
		return rows;
	}

	public void setDynamicItem(List<GrowthHeadLineItem> dynamicItem) {
		this.rows = dynamicItem;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getChildSex() {
		return childSex;
	}

	public void setChildSex(String childSex) {
		this.childSex = childSex;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
	
	public String getPhotopix() {
		return photopix;
	}

	public void setPhotopix(String photopix) {
		this.photopix = photopix;
	}

	public List<MedalItem> getMymedal() {
		return mymedal;
	}

	/**
	 * The text starts with "Dynamic [" and lists every field except mymedal.
	 */
	@Override
	public String toString() {
		return "Dynamic [total=" + total + ", pageSize=" + pageSize
				+ ", records=" + records + ", pageNum=" + pageNum
				+ ", newInfoCount=" + newInfoCount + ", alias=" + alias
				+ ", easeNo=" + easeNo + ", photoId=" + photoId
				+ ", errorType=" + errorType + ", childSex=" + childSex
				+ ", className=" + className + ", rows=" + rows
				+ ", photopix=" + photopix + ", userType=" + userType + "]";
	}
    
	
	
}
