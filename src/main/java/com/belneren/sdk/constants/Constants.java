package com.belneren.sdk.constants;

import com.belneren.sdk.utils.UrlUtil;

/**
 * Addresses shared by the sdk screens.
 */
public class Constants {

    /**
     * Where the client's error and performance logs are posted (the legacy server's log module).
     */
    public static String LOGURL = UrlUtil.URL + "/mobile/api/log";
}
