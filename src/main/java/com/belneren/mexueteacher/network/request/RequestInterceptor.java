/*
 * Adds device and app headers, plus user, class, school and device query parameters, to every
 * outgoing request: first the header step, then the parameter step, then proceed. Header values
 * other than the token come from a HeaderUserInfo built once. The token and the query values are
 * read from stored preferences and UserInformation on each call.
 */
package com.belneren.mexueteacher.network.request;

import android.text.TextUtils;

import com.belneren.mexueteacher.util.AppUtils;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

public class RequestInterceptor implements Interceptor {

    public static final String TOKEN = "token";
    /**
     * Static and built on the first request, so device id, version and channel values stay fixed
     * for the rest of the process and are shared by every interceptor instance.
     */
    private static HeaderUserInfo headInfo;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(addParam(addHeader(request)));
    }

    private Request addHeader(Request request) {

        // 初始化头部各项参数的值
        if (headInfo == null) {
            headInfo = httpHeader();
        }
        // header() replaces any earlier value with the same name, so the second "platform" call
        // leaves "android".
        Request.Builder requestBuilder = request.newBuilder()
                .header("deviceId", headInfo.getDeviceId())
                .header("platform", headInfo.getPlatform())
                .header("version", headInfo.getVersion())
                .header("clientType", headInfo.getClientType())
                .header("userType", headInfo.getUserType())
                .header("platform", "android")
                .header("channel", headInfo.getChannel())
                .header("appChannel", headInfo.getAppChannel());
        // Read on every request, so a token stored after a refresh is sent from the next request
        // on; with no stored token an empty value is sent.
        requestBuilder.header(TOKEN, SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, ""));
        request = requestBuilder.method(request.method(), request.body()).build();

        return request;
    }

    private Request addParam(Request request) {

        UserInformation updateInfo = UserInformation.getInstance();
        String token = SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, "");
        if (updateInfo != null) {
            try {
                HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
                //添加参数之前先过滤一下 要添加的参数如果已经有了就不再添加了
                if (TextUtils.isEmpty(request.url().queryParameter("userId")))
                {
                    httpUrlBuilder.addQueryParameter("userId", updateInfo.getUserId());
                }
                if (TextUtils.isEmpty(request.url().queryParameter("termId")))
                {
                    httpUrlBuilder.addQueryParameter("termId", updateInfo.getTermId());
                }
                if (TextUtils.isEmpty(request.url().queryParameter("classId")))
                {
                    httpUrlBuilder.addQueryParameter("classId", updateInfo.getClassId());
                }
                if (TextUtils.isEmpty(request.url().queryParameter("classIds")))
                {
                    // An absent classIds is added with an empty value.
                    httpUrlBuilder.addQueryParameter("classIds", "");
                }
                if (TextUtils.isEmpty(request.url().queryParameter("schoolId")))
                {
                    httpUrlBuilder.addQueryParameter("schoolId", updateInfo.getSchoolId());
                }
                // These are added without checking, so a URL that already has any of them ends up
                // with two values for that name.
                httpUrlBuilder.addQueryParameter("token", token)
                        .addQueryParameter("machineId", SampleApplicationLike.DEVICEID)
                        .addQueryParameter("deviceAccount", SharedPreferenceUtil.getString("deviceAccount"))
                        .addQueryParameter("userType", "teacher")
                        .addQueryParameter("appType", "teacher")
                        .addQueryParameter("schoolType", "1")
                        .addQueryParameter("version", AppUtils.getVersionName(SampleApplicationLike.mContext))    //App版本号
                        .addQueryParameter("phoneType", "android")
                        .addQueryParameter("platform", "android")
                        .addQueryParameter("channel", "2")
                        .addQueryParameter("appChannel", "tencent");
                request = request.newBuilder().method(request.method(), request.body()).url(httpUrlBuilder.build()).build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return request;
    }

    /**
     * True only for a POST whose body exists and declares a content type.
     */
    private boolean canInjectIntoBody(Request request) {

        if (request == null) {
            return false;
        }

        if (!TextUtils.equals(request.method(), "POST")) {
            return false;
        }

        RequestBody body = request.body();
        if (body == null) {
            return false;
        }

        MediaType type = body.contentType();
        if (type == null) {
            return false;
        }

        return true;
    }


    /**
     * 配置请求头部信息
     */
    private HeaderUserInfo httpHeader() {
        // Only the device id and version vary here; the other header values are fixed.
        HeaderUserInfo headerUserInfo = new HeaderUserInfo();
        headerUserInfo.setDeviceId(SampleApplicationLike.DEVICEID);
        headerUserInfo.setPlatform("android");
        headerUserInfo.setVersion(AppUtils.getVersionName(SampleApplicationLike.mContext));
        headerUserInfo.setClientType("teacher");
        headerUserInfo.setUserType("teacher");
        headerUserInfo.setChannel("2");
        headerUserInfo.setAppChannel("tencent");
        return headerUserInfo;
    }

    /**
     * Maps null or empty to "" and otherwise returns the input.
     */
    private String getStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }
}
