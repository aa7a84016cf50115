/*
 * Builds a function-log record for the current user in two forms. getCustomStatstic returns
 * request parameters under the method name getFunLog. getStatstic returns the same fields as one
 * key=value string joined by &. Both return null when no phone number is stored. The func value
 * and the app, model and error descriptions from CustomUmengStatstics are each added only when
 * they are non-empty.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.http.RequestMap;
import com.belneren.mexueteacher.model.user.UserInformation;

public class CustomStaticsUtils {

    public static RequestMap  getCustomStatstic(Context context,String status,String actionId,String msg,String headerMsg,String function,String params ) {
        UserInformation userInfo = new UserInformation(context);
        String userphone = "";
        if (userInfo != null) {
            userphone = userInfo.getPhone();
        }

        // With no phone, null is returned before any description helper is called, so the caller
        // must handle null.
        if (TextUtils.isEmpty(userphone)) {
            return null ;
        } else {
            RequestMap requestMap = new RequestMap();
            requestMap.put("m", "getFunLog");
            requestMap.put("phone", userphone);

            // 功能操作描述
            if (!TextUtils.isEmpty(function)) {
                requestMap.put("func", function);
            }
            // app描述
            String appDescribe = CustomUmengStatstics.getAppDescribe(context);
            if (!TextUtils.isEmpty(appDescribe)) {
                requestMap.put("app_describe", appDescribe);
            }
            // 机型描述
            String modelDescribe = CustomUmengStatstics.getModelDescribe(context);
            if (!TextUtils.isEmpty(modelDescribe)) {
                requestMap.put("model_describe", modelDescribe);
            }

            // 消息描述
            String errorDescribe = CustomUmengStatstics.getErrorDescribe(context, status,actionId,msg,headerMsg);
            // The error description is built from status, actionId, msg and headerMsg together,
            // not from function.
            if (!TextUtils.isEmpty(errorDescribe)) {
                requestMap.put("error_describe", errorDescribe);
            }
            return requestMap;
        }
    }

    /**
     * Fields appear in the same order as in getCustomStatstic, and each value is appended exactly
     * as returned, with no encoding.
     */
    public static String  getStatstic(Context context,String status,String actionId,String msg,String headerMsg,String function,String params ) {
        StringBuilder sBuilder = new StringBuilder();
        UserInformation userInfo = new UserInformation(context);
        String userphone = "";
        if (userInfo != null) {
            userphone = userInfo.getPhone();
        }

        if (TextUtils.isEmpty(userphone)) {
            return null ;
        } else {
            // Every field except error_describe ends with &, so when there is no error description
            // the string ends in a trailing &. Example: phone 123 with only func login gives
            // "phone=123&func=login&".
            sBuilder.append("phone=").append(userphone).append("&");

            if (!TextUtils.isEmpty(function)) {
                sBuilder.append("func=").append(function).append("&");
            }
            // app描述
            String appDescribe = CustomUmengStatstics.getAppDescribe(context);
            if (!TextUtils.isEmpty(appDescribe)) {
                sBuilder.append("app_describe=").append(appDescribe)
                        .append("&");
            }
            // 机型描述
            String modelDescribe = CustomUmengStatstics.getModelDescribe(context);
            if (!TextUtils.isEmpty(modelDescribe)) {
                sBuilder.append("model_describe=").append(modelDescribe)
                        .append("&");
            }
            // 消息描述
            String errorDescribe = CustomUmengStatstics.getErrorDescribe(context, status,actionId,msg,headerMsg);
            if (!TextUtils.isEmpty(errorDescribe)) {
                sBuilder.append("error_describe=").append(errorDescribe);
            }
            return sBuilder.toString();
        }
    }

}
