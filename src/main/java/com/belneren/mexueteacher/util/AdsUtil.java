/*
 * Sends ad requests. It fetches the teacher ad list, reports an ad click to the app's own ads
 * endpoint, and sends GET hits to exposure and click tracking URLs passed in by the caller. Each
 * static method builds its own RequestMap and hands it to the RequestManager singleton with the
 * timeout and retry counts from ConstulInfo. Only the list fetch passes a caller listener and an
 * ActionNet action id. The other three pass a null listener and -1, so no caller receives their
 * responses. The two tracking calls briefly change the user agent held in the singleton's shared
 * header.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.android.http.zbean.HeaderUserInfo;
import com.belneren.mexueteacher.adapter.TsApplication;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.vollbean.RequestMapChild;

/**
 * 广告
 *
 */
public class AdsUtil {

    /**
     * 获取广告列表
     *
     * @param adsPage
     * @param adsPostion
     * @param listener
     */
    public static void volleyGetAdsList(String adsPage, String adsPostion, RequestManager.RequestListener listener) {
        // RequestMapChild is built from the application instance rather than a caller Context, so
        // the list fetch takes no Context argument.
        RequestMap map = new RequestMapChild(TsApplication.getInstance());
        map.put("m", "getAdsList");
        map.put("userType", "teacher");
        map.put("adsPage", adsPage);
        // The position filter is sent only when it is non-empty; with null or an empty string the
        // server receives only the page.
        if (!TextUtils.isEmpty(adsPostion)) {
            map.put("adsPostion", adsPostion);
        }
        RequestManager.getInstance().post(ConstulInfo.URL_API + "ads", map, listener, false, ConstulInfo.TIMEOUTCOUNT,
                ConstulInfo.RETRYTIMES, ConstulInfo.ActionNet.getAdsList.ordinal());
    }

    /**
     * 点击广告
     *
     * @param id
     * @param time
     */
    public static void volleyClickAds(Context context, String id, String time) {
        // With a null or empty id nothing is sent, so a click on an ad that has no id is dropped
        // without any notice.
        if (!TextUtils.isEmpty(id)) {
            RequestMap map = new RequestMap();
            map.put("m", "clickAds");
            map.put("id", id);
            map.put("readSecond", time);
            // Unlike the list fetch, this uses a plain RequestMap and adds the user id, read from
            // a new UserInformation on each call.
            map.put("userId", new UserInformation(context).getUserId());
            RequestManager.getInstance().post(ConstulInfo.URL_API + "ads", map, null, false, ConstulInfo.TIMEOUTCOUNT,
                    ConstulInfo.RETRYTIMES, -1);
        }
    }

    /**
     * 广告曝光第三方统计
     *
     * @param viewUrl
     */
    public static void volleyExposureAds(String viewUrl) {
        // An empty or null URL sends nothing and leaves the shared header as it is.
        if (!TextUtils.isEmpty(viewUrl)) {
            RequestMap map = new RequestMap();
            HeaderUserInfo headerInfo = RequestManager.getInstance().getmHeadUserInfo();
            // This sets the web user agent on the shared RequestManager header for this request
            // and then restores the previous user agent.
            String userAgent = headerInfo.getUserAgent();
            headerInfo.setUserAgent(headerInfo.getWebUserAgent());
            RequestManager.getInstance().setmHeadUserInfo(headerInfo);
            RequestManager.getInstance().get(viewUrl, map, null, false, ConstulInfo.TIMEOUTCOUNT,
                    ConstulInfo.RETRYTIMES, -1);
            headerInfo.setUserAgent(userAgent);
            RequestManager.getInstance().setmHeadUserInfo(headerInfo);
        }
    }

    /**
     * 广告点击第三方统计
     *
     * @param clickUrl
     */
    public static void volleyClickAdsThird(String clickUrl) {
        // An empty or null URL sends nothing and leaves the shared header as it is.
        if (!TextUtils.isEmpty(clickUrl)) {
            RequestMap map = new RequestMap();
            HeaderUserInfo headerInfo = RequestManager.getInstance().getmHeadUserInfo();
            // This makes the same user agent change on the shared header as the exposure
            // call, and restores it the same way.
            String userAgent = headerInfo.getUserAgent();
            headerInfo.setUserAgent(headerInfo.getWebUserAgent());
            RequestManager.getInstance().setmHeadUserInfo(headerInfo);
            RequestManager.getInstance().get(clickUrl, map, null, false, ConstulInfo.TIMEOUTCOUNT,
                    ConstulInfo.RETRYTIMES, -1);
            headerInfo.setUserAgent(userAgent);
            RequestManager.getInstance().setmHeadUserInfo(headerInfo);
        }
    }
}
