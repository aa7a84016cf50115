package com.belneren.mexueteacher.network.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belneren.mexueteacher.login.LoginService;
import com.belneren.mexueteacher.util.AccountManager;
import com.belneren.mexueteacher.util.AppConfig;
import com.belneren.mexueteacher.util.LoginManager;
import com.belneren.mexueteacher.login.bean.GenerateTokenBean;
import com.belneren.mexueteacher.login.bean.LoginBean;
import com.belneren.mexueteacher.network.NetWorkManager;
import com.belneren.mexueteacher.network.response.Response;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;

import e.ac;
import e.ae;
import e.af;
import e.w;
import e.x;

import f.c_2;
import f.e_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

/**
 * Checks every response's body for token status. Status 1 triggers one refresh and one retry;
 * status 2 clears the login.
 */
public class ResponseInterceptor implements w {
    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public ae intercept(a_2 chain) throws IOException {
        ac request = chain.a();
        ae response = chain.a(request);
        int isExpired = isTokenExpired(response);
        if (isExpired == 1) { //获取新的token 再次请求一次把之前的请求
            String newToken = getNewToken();
            // An empty token means the refresh returned a code other than "0". The user is then
            // logged out and, when AppConfig enables it, sent to the login page. The original
            // response is still returned.
            if (TextUtils.isEmpty(newToken)) {
                AccountManager.clearLoginInfo(SampleApplicationLike.mContext);
                LoginManager.logout2(SampleApplicationLike.mContext);
                if (AppConfig.getInstance().enabled)
                {
                    AccountManager.openLoginPage(SampleApplicationLike.mContext, true);
                }

            } else {
                //利用新token更新头部
                SharedPreferenceUtil.putString(SharedPreferenceUtil.TOKEN, newToken);
                ac.a_2 newRequestBuilder = request.f();
                //防止credential重复
                newRequestBuilder.b("token");
                newRequestBuilder.a("token", newToken);
                //防止Param重复
                request.a().v().n("token");
                request.a().v().a("token", newToken);
                request = newRequestBuilder.a(request.b(), request.d()).d();
                // The retry is sent once and its response is returned without being checked again,
                // so a second expiry cannot loop here.
                response = chain.a(request);
            }
        } else if (isExpired == 2) {  //跳转登录界面的逻辑
            AccountManager.clearLoginInfo(SampleApplicationLike.mContext);
            LoginManager.logout2(SampleApplicationLike.mContext);
            if (AppConfig.getInstance().enabled)
            {
                AccountManager.openLoginPage(SampleApplicationLike.mContext, true);
            }
        }
        return response;
    }

    private int isTokenExpired(ae okResponse) {
        int code = 0; //0-下一步操作 1,更新Token 2 删除用户信息跳转到登录页面
        String bodyStr = analysisResponsebody(okResponse);
        Gson gson = new Gson();
        Response responseObject = null;
        // A body that is not JSON throws and yields 0, and an empty body parses to null and also
        // yields 0. In both cases the response passes through unchanged.
        try {
            responseObject = gson.fromJson(bodyStr, Response.class);
        } catch (Exception e) {
            e.printStackTrace();
            return code;
        }
        if (responseObject == null) {
            return code;
        }
        // Codes are compared as strings, so a numeric code in the JSON must match as text, e.g.
        // "90004".
        if ("notlogin".equals(responseObject.getError()) || "90012".equals(responseObject.getCode())) {
            return 2;
        } else if ("90004".equals(responseObject.getCode())) {
            return 1;
        }

        return code;
    }

    private String analysisResponsebody(ae okResponse) {
        String body = "";
        af responseBody = okResponse.h();
        if (responseBody != null) {
            e_2 source = responseBody.c();
            try {
                source.b(Long.MAX_VALUE);   //缓冲整个响应体
            } catch (IOException e) {
                e.printStackTrace();
            }
            c_2 buffer = source.c();
            Charset charset = UTF8;
            x contentType = responseBody.a();
            if (contentType != null)
            {
                try {
                    charset = contentType.a(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            body = buffer.E().a(charset);
        }
        return body;
    }

    /**
     * The refresh call runs on the same client, so it also passes through both interceptors. An
     * IOException from it propagates to the original call. A missing refresh token is sent as "".
     */
    private String getNewToken() throws IOException {
        String refToken = "";
        if (!TextUtils.isEmpty(LoginBean.getInstance().getRefToken())) {
            refToken = LoginBean.getInstance().getRefToken();
        }
        String newToken = "";
        Response<GenerateTokenBean> data = NetWorkManager.getReTokenAPI(LoginService.class).generateToken(refToken).a().f();
        if ("0".equals(data.getCode())) {
            newToken = data.getData().getToken();
        }
        return newToken;
    }
}
