// Stand-in for the Easemob 2.x chat SDK: an in-process chat store; no server.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

/**
 * The blacklist of the store. The store plays the server too, so the server list is the same
 * list.
 */
public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();

    private final List<String> blackList = new ArrayList<String>();

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    /** The store has no other users to add, delete or invite, so the listener has nothing to hear. */
    public void setContactListener(EMContactListener listener) {
    }

    public void removeContactListener() {
    }

    /** Adds the user to the blacklist; "both" (also block messages sent to the user) changes nothing here. */
    public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
        if (!blackList.contains(username)) {
            blackList.add(username);
        }
    }

    public synchronized void deleteUserFromBlackList(String username) throws EaseMobException {
        blackList.remove(username);
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<String>(blackList);
    }

    public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        return getBlackListUsernames();
    }

    public synchronized void saveBlackList(List<String> usernames) {
        blackList.clear();
        if (usernames != null) {
            blackList.addAll(usernames);
        }
    }
}
