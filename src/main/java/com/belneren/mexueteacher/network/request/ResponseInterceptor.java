/*
 * Checks each response body for session errors before handing the response back. A body code of
 * 90004 fetches a new token with the stored refresh token and, on success, retries the request
 * once with that token in header and query. Code 90012, error notlogin, or a refresh that yields
 * no token clears login data and logs out. When AppConfig allows it, the login page is then
 * opened.
 */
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

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public class ResponseInterceptor implements Interceptor {
    private final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Thread-local because the refresh call runs synchronously on the same thread through the same
     * client, so its own pass through this interceptor sees the flag and does not start a nested
     * refresh.
     */
    private static final ThreadLocal<Boolean> REFRESHING = new ThreadLocal<>();

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        okhttp3.Response response = chain.proceed(request);
        int isExpired = isTokenExpired(response);
        // If the retried response is also expired, it is returned as is; a request gets at most
        // one refresh and one retry.
        if (isExpired == 1 && REFRESHING.get() == null) { //获取新的token 再次请求一次把之前的请求
            String newToken = getNewToken();
            // Empty when no new token came back, which is handled like a forced logout.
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
                Request.Builder newRequestBuilder = request.newBuilder();
                //防止credential重复
                newRequestBuilder.removeHeader("token");
                newRequestBuilder.header("token", newToken);
                //防止Param重复
                newRequestBuilder.url(request.url().newBuilder().removeAllQueryParameters("token")
                        .addQueryParameter("token", newToken).build());
                request = newRequestBuilder.method(request.method(), request.body()).build();
                response = chain.proceed(request);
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

    /**
     * Returns 0 to pass the response on, 1 to refresh the token and 2 to log out; code "90012" or
     * error "notlogin" gives 2 before "90004" is checked.
     */
    private int isTokenExpired(okhttp3.Response okResponse) {
        int code = 0; //0-下一步操作 1,更新Token 2 删除用户信息跳转到登录页面
        String bodyStr = analysisResponsebody(okResponse);
        Gson gson = new Gson();
        Response responseObject = null;
        try {
            // A body that is not JSON, such as an HTML error page, fails here and counts as 0; an
            // empty body parses to null and also gives 0.
            responseObject = gson.fromJson(bodyStr, Response.class);
        } catch (Exception e) {
            e.printStackTrace();
            return code;
        }
        if (responseObject == null) {
            return code;
        }
        if ("notlogin".equals(responseObject.getError()) || "90012".equals(responseObject.getCode())) {
            return 2;
        } else if ("90004".equals(responseObject.getCode())) {
            return 1;
        }

        return code;
    }

    private String analysisResponsebody(okhttp3.Response okResponse) {
        String body = "";
        ResponseBody responseBody = okResponse.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            try {
                source.request(Long.MAX_VALUE);   //缓冲整个响应体
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null)
            {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // Reading a clone keeps the buffered body readable by the converter later in the call.
            body = buffer.clone().readString(charset);
        }
        return body;
    }

    private String getNewToken() throws IOException {
        String refToken = "";
        if (!TextUtils.isEmpty(LoginBean.getInstance().getRefToken())) {
            refToken = LoginBean.getInstance().getRefToken();
        }
        String newToken = "";
        Response<GenerateTokenBean> data;
        // The flag is set before the call and removed in finally, so an IOException from the
        // refresh leaves intercept without the flag staying set.
        REFRESHING.set(Boolean.TRUE);
        try {
            data = NetWorkManager.getReTokenAPI(LoginService.class).generateToken(refToken).execute().body();
        } finally {
            REFRESHING.remove();
        }
        // Only code "0" counts as success; a null body, which a failed HTTP status gives, leaves
        // the token empty.
        if (data != null && "0".equals(data.getCode())) {
            newToken = data.getData().getToken();
        }
        return newToken;
    }
}
