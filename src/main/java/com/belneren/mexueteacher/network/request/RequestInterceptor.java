package com.belneren.mexueteacher.network.request;

import android.text.TextUtils;

import com.belneren.mexueteacher.util.AppUtils;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.sharepreferences.UserInformation;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;

import e.ac;
import e.ad;
import e.ae;
import e.v;
import e.w;
import e.x;

import java.io.IOException;

/**
 * Headers are added first and query parameters second, so the request passed on carries both.
 */
public class RequestInterceptor implements w {

    public static final String TOKEN = "token";
    /**
     * Built once on first use and kept for the life of the process, so the header values are fixed
     * from then on.
     */
    private static HeaderUserInfo headInfo;

    @Override
    public ae intercept(a_2 chain) throws IOException {
        ac request = chain.a();
        return chain.a(addParam(addHeader(request)));
    }

    private ac addHeader(ac request) {

        // 初始化头部各项参数的值
        if (headInfo == null) {
            headInfo = httpHeader();
        }
        ac.a_2 requestBuilder = request.f()
                .a("deviceId", headInfo.getDeviceId())
                .a("platform", headInfo.getPlatform())
                .a("version", headInfo.getVersion())
                .a("clientType", headInfo.getClientType())
                .a("userType", headInfo.getUserType())
                .a("platform", "android")
                .a("channel", headInfo.getChannel())
                .a("appChannel", headInfo.getAppChannel());
        // The token is read from preferences on every request, so a token stored by the response
        // interceptor is used at once. A missing token is sent as "".
        requestBuilder.a(TOKEN, SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, ""));
        // Rebuilding with the original method and body keeps them unchanged; only the headers
        // differ.
        request = requestBuilder.a(request.b(), request.d()).d();

        return request;
    }

    /**
     * userId, termId, classId, classIds and schoolId are added only when the url lacks them or has
     * them empty, so values supplied by the caller win. The fixed parameters after them are added
     * on every call that gets this far.
     */
    private ac addParam(ac request) {

        UserInformation updateInfo = UserInformation.getInstance();
        String token = SharedPreferenceUtil.getString(SharedPreferenceUtil.TOKEN, "");
        if (updateInfo != null) {
            try {
                v.a_2 httpUrlBuilder = request.a().v();
                //添加参数之前先过滤一下 要添加的参数如果已经有了就不再添加了
                if (TextUtils.isEmpty(request.a().c("userId")))
                {
                    httpUrlBuilder.a("userId", updateInfo.getUserId());
                }
                if (TextUtils.isEmpty(request.a().c("termId")))
                {
                    httpUrlBuilder.a("termId", updateInfo.getTermId());
                }
                if (TextUtils.isEmpty(request.a().c("classId")))
                {
                    httpUrlBuilder.a("classId", updateInfo.getClassId());
                }
                if (TextUtils.isEmpty(request.a().c("classIds")))
                {
                    httpUrlBuilder.a("classIds", "");
                }
                if (TextUtils.isEmpty(request.a().c("schoolId")))
                {
                    httpUrlBuilder.a("schoolId", updateInfo.getSchoolId());
                }
                httpUrlBuilder.a("token", token)
                        .a("machineId", SampleApplicationLike.DEVICEID)
                        .a("deviceAccount", SharedPreferenceUtil.getString("deviceAccount"))
                        .a("userType", "teacher")
                        .a("appType", "teacher")
                        .a("schoolType", "1")
                        .a("version", AppUtils.getVersionName(SampleApplicationLike.mContext))    //App版本号
                        .a("phoneType", "android")
                        .a("platform", "android")
                        .a("channel", "2")
                        .a("appChannel", "tencent");
                request = request.f().a(request.b(), request.d()).a(httpUrlBuilder.c()).d();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return request;
    }

    /**
     * True only for a POST whose body is present and declares a content type.
     */
    private boolean canInjectIntoBody(ac request) {

        if (request == null) {
            return false;
        }

        if (!TextUtils.equals(request.b(), "POST")) {
            return false;
        }

        ad body = request.d();
        if (body == null) {
            return false;
        }

        x type = body.b();
        if (type == null) {
            return false;
        }

        return true;
    }


    /**
     * 配置请求头部信息
     */
    private HeaderUserInfo httpHeader() {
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

    private String getStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }
}
