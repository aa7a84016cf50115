// Stand-in for the MobSDK / MobPush push SDK: no push server; receivers, alias and stop flag kept in process.
package com.mob.pushsdk;

/** A notification the app would post itself; the app only creates one. */
public class MobPushLocalNotification {
}
