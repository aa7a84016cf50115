package com.belneren.mexueteacher.util;

import android.content.Context;

import com.belneren.sdk.utils.UrlUtil;

/**
 * The server address pages are opened under.
 */
public class BaseUrlProvider {

    public static String getBaseUrl(Context context) {
        return UrlUtil.URL;
    }
}
