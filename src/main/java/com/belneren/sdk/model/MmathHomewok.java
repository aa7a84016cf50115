/*
 * Holds a success flag, a catalog URL and a list of MmathHomewokItem; it can be written with Java
 * serialization.
 */
package com.belneren.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MmathHomewok implements Serializable{
	private static final long serialVersionUID = 7637814023955786935L;
	private boolean success;
	private String homeworkCatalogUrl;
	private ArrayList<MmathHomewokItem> mMathTaskLists;
	public String getHomeworkCatalogUrl() {
		return homeworkCatalogUrl;
	}

	public void setHomeworkCatalogUrl(String homeworkCatalogUrl) {
		this.homeworkCatalogUrl = homeworkCatalogUrl;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * The getter and setter use the name mMathList but read and write the field mMathTaskLists;
	 * the setter keeps the passed list, not a copy.
	 */
	public ArrayList<MmathHomewokItem> getmMathList() {
		return mMathTaskLists;
	}

	public void setmMathList(ArrayList<MmathHomewokItem> mMathList) {
		this.mMathTaskLists = mMathList;
	}

}
