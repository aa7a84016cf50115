/*
 * Holds a list of GroupKind that starts empty and is never reassigned; the getter returns it
 * directly for callers to read or change.
 */
package com.belneren.mexueteacher.messages.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupKindJson {
	private List<GroupKind> groupList = new ArrayList<GroupKind>();

	public List<GroupKind> getGroupList() {
		return groupList;
	}

	public GroupKindJson() {
		super();
	}
}
