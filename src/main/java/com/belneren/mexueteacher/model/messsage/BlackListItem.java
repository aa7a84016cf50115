/*
 * Blacklist entry that holds a person's name, picture URL, personEaseNo and userId as independent
 * strings, each null on a new instance, with one getter and one setter per field.
 */
package com.belneren.mexueteacher.model.messsage;

public class BlackListItem   {

	private String personName ;
	private String personPictUrl ;
	private String personEaseNo ;
	/**
	 * Kept separate from personEaseNo; setting one never updates the other.
	 */
	private String userId ;


	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonPictUrl() {
		return personPictUrl;
	}

	public void setPersonPictUrl(String personPictUrl) {
		this.personPictUrl = personPictUrl;
	}

	public String getPersonEaseNo() {
		return personEaseNo;
	}

	public void setPersonEaseNo(String personEaseNo) {
		this.personEaseNo = personEaseNo;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
