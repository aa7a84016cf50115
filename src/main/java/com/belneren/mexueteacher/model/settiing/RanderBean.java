/*
 * Pairs a project string with a boxed Float code; code stays null until set, so unboxing it to
 * float needs a null check first.
 */
package com.belneren.mexueteacher.model.settiing;

public class RanderBean {
	private String project;
	private Float code;
	
	public String getProject() {
		return project;
	}
	public void setProject(String project) {
		this.project = project;
	}
	public Float getCode() {
		return code;
	}
	public void setCode(Float code) {
		this.code = code;
	}
	@Override
	public String toString() {
		return "RanderBean [project=" + project + ", code=" + code + "]";
	}
	
}
