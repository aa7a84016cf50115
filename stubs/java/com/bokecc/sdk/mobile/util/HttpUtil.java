// Stand-in for the bokecc video SDK: its HTTP log level setting (the stand-in makes no requests).
package com.bokecc.sdk.mobile.util;

public class HttpUtil {
    public enum HttpLogLevel {
        DETAIL
    }

    public static HttpLogLevel LOG_LEVEL;
}
