// Stand-in for the Easemob 2.x chat SDK: an in-process chat store; no server.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/** A chat group and the user names of its members. */
public class EMGroup {
    private final String groupId;
    final List<String> members = new ArrayList<String>();

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
