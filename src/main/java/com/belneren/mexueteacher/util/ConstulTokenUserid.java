/*
 * Static lookups of the stored user's token, id, phone, real name, school id and user type. Each
 * method builds a new UserInformation from the given context rather than keeping one.
 */
package com.belneren.mexueteacher.util;

import android.app.Activity;
import android.content.Context;

import com.belneren.mexueteacher.model.user.UserInformation;

public class ConstulTokenUserid {
    /**
     * Every method overwrites this field and reads it right after, so it only ever holds the most
     * recent lookup's object.
     */
    private static UserInformation user;

    public static String getToken(Context activity) {
        user = new UserInformation(activity);
        return user.getToken();
    }

    public static String getUserId(Context activity) {
        user = new UserInformation(activity);
        return user.getUserId();
    }

    public static String getPhone(Context activity) {
        user = new UserInformation(activity);
        return user.getPhone();
    }

    public static String getName(Activity activity) {
        user = new UserInformation(activity);
        return user.getRealName();
    }

    public static String getSchoolId(Context activity) {
        user = new UserInformation(activity);
        return user.getSchoolId();
    }

    public static String getUserType(Activity activity) {
        user = new UserInformation(activity);
        return user.getUserType();
    }
}
