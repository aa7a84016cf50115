/*
 * Holds one student's row in a grade view: photo, name, id, flower and comment counts, a selection
 * flag, and the letters used for sorting. It implements Serializable so it can go through Java
 * serialization. The fixed serialVersionUID keeps previously serialized forms readable as long as
 * the fields stay compatible.
 */
package com.belneren.mexueteacher.model.evaluate;

import java.io.Serializable;

public class GradeRedBlueCircle implements Serializable {

	private static final long serialVersionUID = -7537258292031367767L;
	/** 用户头像 */
	private String userPhoto;
	/** 用户姓名 */
	private String userName;
	/** 当前评点给予红花 */
	private int redFlowerCout;
	/** 评点给予的评语数量 */
	private int issueCount;
	/** 是否被选择 */
	private boolean isSelect;
	/** 学生ID */
	private String studentId;
	/** 姓名拼音首字母 */
	private String sortLetters;

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getRedFlowerCout() {
		return redFlowerCout;
	}

	public void setRedFlowerCout(int redFlowerCout) {
		this.redFlowerCout = redFlowerCout;
	}

	public int getIssueCount() {
		return issueCount;
	}

	public void setIssueCount(int issueCount) {
		this.issueCount = issueCount;
	}

	/**
	 * The accessor pair is isSelect and setSelect, so the bean property is select. It defaults to
	 * false.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	/**
	 * Nothing here derives sortLetters from userName, so it stays null until a caller sets it, and
	 * any sort on it must handle null.
	 */
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	@Override
	public String toString() {
		return "GradeRedBlueCircle [userPhoto=" + userPhoto + ", userName=" + userName + ", redFlowerCout=" + redFlowerCout + ", issueCount=" + issueCount + ", isSelect=" + isSelect + ", studentId=" + studentId + ", sortLetters=" + sortLetters + "]";
	}

}
