/*
 * Holds a group's class id, id, name and type; all four start null.
 */
package com.belneren.mexueteacher.messages.bean;

public class GroupKind {
		
	public GroupKind() {
		super();
	}
	
	private String classId;
	public String getClassId() {
		return classId;
	}

	private String groupId;
	private String groupName;
	private String groupType;

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	/**
	 * getName and setName read and write groupName.
	 */
	public String getName() {
		return groupName;
	}

	public void setName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Returns the same groupType field as getGroupType, so setGroupType changes both.
	 */
	public String getKind() {
		return groupType;
	}
	
	public String getId() {
		return groupId;
	}
	
	
}
