/*
 * One student row with childId, stuName and photoUrl, each starting as an empty string rather than
 * null. It extends SortMod and inherits its members, but toString prints only the three fields
 * declared here.
 */
package com.belneren.mexueteacher.model.settiing;

import com.belneren.mexueteacher.model.messsage.SortMod;

public class StudentItem extends SortMod{
	private String childId = "";
	private String stuName = "";
	private String photoUrl = "";
	
	public String getStuName() {
		return stuName;
	}
	public void setStuName(String stuName) {
		this.stuName = stuName;
	}
	
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	
	public String getChildId() {
		return childId;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
	@Override
	public String toString() {
		return "StudentItem [childId=" + childId + ", stuName=" + stuName
				+ ", photoUrl=" + photoUrl + "]";
	}

}
