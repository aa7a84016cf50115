package com.belneren.mexueteacher.util;

import android.content.Context;

/**
 * Pages a push message opens, for the logged-in teacher; a push appends its own parameters.
 */
public class UrlPatch {

    /** The school community page. */
    public static String getCommunityUrl(Context context) {
        return page(context, "/static/shequ/src/index.html");
    }

    /** The drama (opera) activity page. */
    public static String getOperaUrl(Context context) {
        return page(context, "/static/opera/src/index.html");
    }

    private static String page(Context context, String path) {
        return ConstulInfo.URL_API + path + "?schoolId=" + ConstulTokenUserid.getSchoolId(context)
                + "&userType=teacher&userId=" + ConstulTokenUserid.getUserId(context);
    }
}
