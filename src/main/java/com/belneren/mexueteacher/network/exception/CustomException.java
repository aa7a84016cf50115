/*
 * handleException maps any Throwable to an ApiException with one of four string codes, then builds
 * a Response from that code and message. toApiException tests its cases in a fixed order, and the
 * first match decides the code.
 */
package com.belneren.mexueteacher.network.exception;

import com.belneren.mexueteacher.network.response.Response;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * Turns an error of a call into a failed Response envelope (success false, a code and a message),
 * so that callers handle it like a failed reply.
 */
public class CustomException {

    /** 未知错误 */
    public static final String UNKNOWN = "1000";
    /** 解析错误 */
    public static final String PARSE_ERROR = "1001";
    /** 网络错误 */
    public static final String NETWORK_ERROR = "1002";
    /** 协议错误 */
    public static final String HTTP_ERROR = "1003";

    /**
     * Builds the envelope as a JsonObject and lets Gson fill Response by the field names success,
     * code and msg; the raw Response.class makes T unchecked, and any result field stays unset.
     */
    public static <T> Response<T> handleException(Throwable e) {
        ApiException ex = toApiException(e);
        JsonObject json = new JsonObject();
        json.addProperty("success", false);
        json.addProperty("code", ex.getCode());
        json.addProperty("msg", ex.getMessage());
        return new Gson().fromJson(json, Response.class);
    }

    private static ApiException toApiException(Throwable e) {
        // An ApiException keeps its own code and message unchanged.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new ApiException(PARSE_ERROR, "解析错误", e);
        }
        // HttpException is tested before the IOException branch and gets its own code, 1003,
        // though its message is the same as for network errors.
        if (e instanceof HttpException) {
            return new ApiException(HTTP_ERROR, "网络连接异常，请稍后重试", e);
        }
        // IOException also covers the three named subclasses, so any other I/O failure gets 1002
        // too; a SocketTimeoutException, for example, gives code 1002.
        if (e instanceof ConnectException || e instanceof UnknownHostException
                || e instanceof SocketTimeoutException || e instanceof IOException) {
            return new ApiException(NETWORK_ERROR, "网络连接异常，请稍后重试", e);
        }
        // Everything else becomes 1000, and a null e also ends here, because instanceof is false
        // for null.
        return new ApiException(UNKNOWN, "未知错误", e);
    }
}
