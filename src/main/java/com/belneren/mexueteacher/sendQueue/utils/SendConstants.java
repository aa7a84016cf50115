/*
 * Holds shared send-queue constants: retry counts, action ids taken from ConstulInfo.ActionNet
 * ordinals, a request timeout in milliseconds and a caching switch.
 */
package com.belneren.mexueteacher.sendQueue.utils;

import com.belneren.mexueteacher.util.ConstulInfo;

public class SendConstants {
    //重试次数为0和1
    public static final int RETRYTIMES_0 = 0;
    public static final int RETRYTIMES_1 = 1;

    /**
     * Each id is the enum ordinal, so reordering the ActionNet values changes these numbers.
     */
    public static final int HairGrowText = ConstulInfo.ActionNet.HairGrowText.ordinal();
    public static final int AvatarZoom = ConstulInfo.ActionNet.AvatarZoom.ordinal();
    public static final int AvatarZoomBasicInfo = ConstulInfo.ActionNet.AvatarZoomBasicInfo.ordinal();
    public static final int uplodeFile = ConstulInfo.ActionNet.uplodeFile.ordinal();

    //超时时间，一百二十秒
    public static final int TIMEOUTTIME = 120 * 1000;

    //是否应该缓存
    public static final boolean SHOULDCACHE = false;
}
