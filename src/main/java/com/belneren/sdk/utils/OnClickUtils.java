/*
 * onClickEnable returns true when called within 1000 ms of the last call that returned false; e.g.
 * calls at 0, 500 and 1200 ms return false, true, false.
 */
package com.belneren.sdk.utils;

public class OnClickUtils {

    public static long firstTime = 0;

    public static boolean onClickEnable(){
        boolean flag = false;
        if (System.currentTimeMillis() - firstTime > 1000L) {
            firstTime = System.currentTimeMillis();
        } else {
            flag = true;
        }
        return flag;
    }

}
