/*
 * Groups push-related permission name strings, each prefixed with the package used as
 * APPLICATION_ID in AppConfig.
 */
package com.belneren.mexueteacher;

public final class PushPermissions {

    public static final class Permissions {
        public static final String C2D_MESSAGE_PERMISSION = "com.belneren.mexueteacher.permission.C2D_MESSAGE";
        public static final String PUSH_MESSAGE_PERMISSION = "com.belneren.mexueteacher.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.belneren.mexueteacher.permission.MIPUSH_RECEIVE";
    }
}
