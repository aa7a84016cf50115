/*
 * Posts a "homeStat" record to the API's home endpoint carrying the user's id and token, the user
 * type "teacher", the module and entry codes and an optional stay time. Each call reads the
 * current user information afresh and fires the request through RequestManager. One shared
 * listener receives the result and ignores both success and error, so callers get no feedback.
 */
package com.belneren.mexueteacher.main.newHomeAdapter;

import android.content.Context;
import android.text.TextUtils;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;

import java.util.Map;

public class StatisticsUtils {
    public static LoadControler mLoadControler = null;
    private static Context context;
    private static UserInformation user;

    private StatisticsUtils() {
    }

    private static StatisticsUtils statisticsUtils;

    /**
     * Creates the instance lazily; synchronization makes concurrent first calls share one object.
     */
    public synchronized static StatisticsUtils getStatisticsUtils() {
        if (statisticsUtils == null) {
            statisticsUtils = new StatisticsUtils();
        }
        return statisticsUtils;
    }

    /**
     * Stores the given context and a new UserInformation in static fields on every call, replacing
     * the previous ones.
     */
    public static void getStatisticses(Context mContext, String moduleCodes, String entryCodes, String number) {
        context = mContext;
        RequestMap rp = new RequestMap();
        user = new UserInformation(context);
        String mid = "homeStat";
        rp.put("m", mid);
        rp.put("userId", user.getUserId());
        rp.put("token", user.getToken());
        rp.put("userType", "teacher");
        rp.put("moduleCode", moduleCodes);
        rp.put("entryCode", entryCodes);
        // Stay time is sent only when a non-empty number is given; otherwise the parameter is left
        // out.
        if (!TextUtils.isEmpty(number))
            rp.put("stayTime", number);
        // Timeout count and retry times come from ConstulInfo, so every statistics post uses the
        // same limits.
        RequestManager.getInstance().post(ConstulInfo.URL_API + "home", rp, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, 1);
    }

    /**
     * Shared by every request; its empty callbacks drop both the response and any error.
     */
    private static RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String responseString, Map<String, String> headers, String url, int method) {
        }

        @Override
        public void onError(String errorStatus, String url, int method) {
        }
    };
}
