/*
 * Group record whose accessors use the short names name, kind and id while the fields are
 * groupName, groupType and groupId; toString prints the short names.
 */
package com.belneren.mexueteacher.model.messsage;

public class GroupKind {

	private String groupName;
	private String groupType;
	private String groupId;

	public String getName() {
		return groupName;
	}

	public void setName(String name) {
		this.groupName = name;
	}

	/**
	 * Reads groupType, the same field that setKind writes.
	 */
	public String getKind() {
		return groupType;
	}

	public void setKind(String kind) {
		this.groupType = kind;
	}

	public String getId() {
		return groupId;
	}

	public void setId(String id) {
		this.groupId = id;
	}

	@Override
	public String toString() {
		return "GroupKind [name=" + groupName + ", kind=" + groupType + ", id=" + groupId + "]";
	}

}
