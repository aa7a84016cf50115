// Stand-in for the MobSDK / MobPush push SDK: no push server; receivers, alias and stop flag kept in process.
package com.mob.pushsdk;

import com.mob.MobSDK;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Push control. Alias changes are answered at once to every registered receiver's
 * onAliasCallback (error code 0), on the calling thread, with the context given to MobSDK.init.
 */
public class MobPush {
    private static final int OPERATION_SET_ALIAS = 1;
    private static final int OPERATION_DELETE_ALIAS = 2;

    private static final List<MobPushReceiver> receivers = new CopyOnWriteArrayList<MobPushReceiver>();
    private static volatile String alias;
    private static volatile boolean stopped;

    public static void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    public static void setAlias(String newAlias) {
        alias = newAlias;
        for (MobPushReceiver receiver : receivers) {
            receiver.onAliasCallback(MobSDK.getContext(), newAlias, OPERATION_SET_ALIAS, 0);
        }
    }

    public static void deleteAlias() {
        String old = alias;
        alias = null;
        for (MobPushReceiver receiver : receivers) {
            receiver.onAliasCallback(MobSDK.getContext(), old, OPERATION_DELETE_ALIAS, 0);
        }
    }

    /** Push runs from the start; only restartPush changes the flag, back to running. */
    public static boolean isPushStopped() {
        return stopped;
    }

    public static void restartPush() {
        stopped = false;
    }
}
