/*
 * Static shortcut that asks the ActivityRegistry singleton to finish the activity of the given
 * class.
 */
package com.belneren.mexueteacher.mine.util;

/**
 * 功能：Activity关闭器
 */
public class ActivityCloser {

    /**
     * 关闭Activity
     *
     * @param clazz Activity.class
     */
    public static void closeActivity(Class<?> clazz) {
        ActivityRegistry.getInstance().finishActivity(clazz);
    }
}
