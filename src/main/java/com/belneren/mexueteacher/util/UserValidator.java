/*
 * Reports whether a given user id matches the current user's id from
 * TokUseriChSingle.getUserUtils; an empty id on either side never matches.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;

/**
 * <p>用户有效验证</p>
 */
public class UserValidator {

    /**
     * 判断是不是我自己
     */
    public static boolean isMyself(Context mContext,String uid){
        UserInformation userInformation = TokUseriChSingle.getUserUtils(mContext);
        String usId = userInformation.getUserId();
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(usId) && uid.equals(usId);

    }
}
