/*
 * Holds build and server constants: build identity, HTTP and HTTPS base addresses for the main,
 * evaluation, math and media services, and switches for debug, test server, stats and logging.
 * Every field is a compile-time constant, so Java copies its value into each class that reads it,
 * and a change only takes effect once those classes are recompiled.
 */
package com.belneren.mexueteacher;

public final class AppConfig {

    public static final boolean DEBUG                = false;
    public static final String  APPLICATION_ID       = "com.belneren.mexueteacher";
    public static final String  BUILD_TYPE           = "release";
    public static final String  FLAVOR               = "tencent";
    public static final int     VERSION_CODE         = 100;
    public static final String  VERSION_NAME         = "4.0.0";

    public static final String  BASE_URL             = "http://www.schoolapp.example";
    public static final boolean USE_TEST_SERVER      = false;


    public static final String EVALUATE_URL = "http://evaluate.schoolapp.example";
    public static final String EVALUATE_HTTPS_URL = "https://evaluate.schoolapp.example";
    /**
     * Same host as EVALUATE_URL, differing only by the trailing slash.
     */
    public static final String EVALUATE_URL_SLASH = "http://evaluate.schoolapp.example/";

    public static final String  HTTPS_BASE_URL       = "https://www.schoolapp.example";

    public static final boolean ENABLE_STATS         = false;


    /**
     * base url for math
     */
    public static final String MATH_API_URL = "http://math.schoolapp.example/mobile/api/math";
    public static final String MATH_HTTPS_URL = "https://math.schoolapp.example";


    public static final String UPLOAD_URL = "https://media.schoolapp.example/";

    public static final String AUDIO_DIR = "audio/";

    public static final String  GUEST_ACCOUNT        = "appguest";

    public static final String  SIGN_KEY             = "YOUR_SIGN_KEY";

    public static final String TEST_PROFILE = "apptest";

    public static final String  EMPTY_VALUE = "";
    /**
     * Holds the same string as BASE_URL.
     */
    public static final String WEB_URL = "http://www.schoolapp.example";
    public static final boolean LOG_ENABLED = true;

}
