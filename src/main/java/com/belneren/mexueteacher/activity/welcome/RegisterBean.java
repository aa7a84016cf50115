/*
 * Holds the registration choices as string ids with matching names, a type number and a teacher
 * flag. Access is through plain getters and setters with no checks, so a field not yet set reads
 * null, 0 or false. Because the class is Serializable, any field added must be serializable too,
 * or putting the object into an Intent extra fails.
 */
package com.belneren.mexueteacher.activity.welcome;

import java.io.Serializable;

/**
 * What the registration wizard has gathered so far; it travels from screen to screen in the
 * "register" extra.
 */
public class RegisterBean implements Serializable {
	/**
	 * userName, password and type have getters but no setters in this class.
	 */
	private String userName;
	private String password;
	private String realName;
	/**
	 * Province, city and district ids are stored separately, and nothing here keeps them
	 * consistent with each other or with schoolId.
	 */
	private String provinceId;
	private String cityId;
	private String dstrictId;
	private String schoolId;
	private String schoolName;
	/**
	 * Each id has a name field beside it for display, and setting one never sets the other.
	 */
	private String gradeId;
	private String gradeName;
	private String classId;
	private String className;
	private String subjectId;
	/** 0 or 1: a teacher who still answers whether he heads the class. */
	private int type;
	private boolean teacher;

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getDstrictId() {
		return dstrictId;
	}

	public void setDstrictId(String dstrictId) {
		this.dstrictId = dstrictId;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public int getType() {
		return type;
	}

	public boolean isTeacher() {
		return teacher;
	}

	public void setTeacher(boolean teacher) {
		this.teacher = teacher;
	}
}
