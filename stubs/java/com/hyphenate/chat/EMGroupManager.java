// Stand-in for the Hyphenate 3.x chat SDK: an in-process chat store; no server.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.Map;

/** The groups of the store and their members. A group appears when a message is sent to it. */
public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

    /** Groups are kept in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** The logged-in user leaves the group, which is no longer kept. */
    public synchronized void leaveGroup(String groupId) throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new HyphenateException("not logged in");
        }
        EMGroup group = groups.remove(groupId);
        if (group != null) {
            group.members.remove(user);
        }
    }

    synchronized void addMember(String groupId, String username) {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId);
            groups.put(groupId, group);
        }
        if (!group.members.contains(username)) {
            group.members.add(username);
        }
    }
}
