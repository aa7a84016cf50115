// Stand-in for the Hyphenate 3.x chat SDK: an in-process chat store; no server.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** A chat group and the user names of its members. */
public class EMGroup {
    final String groupId;
    final List<String> members = new ArrayList<String>();

    EMGroup(String groupId) {
        this.groupId = groupId;
    }
}
