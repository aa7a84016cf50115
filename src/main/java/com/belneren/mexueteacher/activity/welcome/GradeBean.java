package com.belneren.mexueteacher.activity.welcome;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A grade of the school with its open classes (register?m=getOpenClasses); a class entry uses the
 * same fields, with classId and className set.
 */
public class GradeBean implements Serializable {
	private String gradeId;
	private String gradeName;
	private String classId;
	private String className;
	private ArrayList<GradeBean> classes;

	public String getGradeId() {
		return gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public ArrayList<GradeBean> getClasses() {
		return classes;
	}

	/**
	 * The class picker shows each entry by its text.
	 */
	@Override
	public String toString() {
		return className != null ? className : gradeName;
	}
}
