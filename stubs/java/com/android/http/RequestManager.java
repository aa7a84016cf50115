/*
 * Stand-in for android-volley-manager's RequestManager (com.android.http), written from the
 * app's callers on top of served Volley: post/get(url, data, listener, shouldCache, timeoutMs,
 * retryTimes, actionId) queue the app's ZSelfByteArrayRequest, which sends the HeaderUserInfo
 * values as headers. A RequestMap given to get() goes into the query string; post() sends it as the body.
 * Listener callbacks arrive on the main thread (Volley's delivery); onRequest() is called at once.
 */
package com.android.http;

import android.content.Context;

import com.android.http.zbean.HeaderUserInfo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public class RequestManager {

    public interface RequestListener {
        void onRequest();

        void onSuccess(String response, Map<String, String> headers, String url, int actionId);

        void onError(String errorMsg, String url, int actionId);
    }

    private static RequestManager instance;

    private RequestQueue mRequestQueue;
    private HeaderUserInfo mHeadUserInfo;

    private RequestManager() {
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            throw new IllegalStateException("RequestManager.init(Context) has not been called");
        }
        return mRequestQueue;
    }

    public HeaderUserInfo getmHeadUserInfo() {
        return mHeadUserInfo;
    }

    public void setmHeadUserInfo(HeaderUserInfo headUserInfo) {
        mHeadUserInfo = headUserInfo;
    }

    public LoadControler post(String url, Object data, RequestListener requestListener, boolean shouldCache,
            int timeoutCount, int retryTimes, int actionId) {
        return send(Request.Method.POST, url, url, data, requestListener, shouldCache, timeoutCount, retryTimes,
                actionId);
    }

    public LoadControler get(String url, Object data, RequestListener requestListener, boolean shouldCache,
            int timeoutCount, int retryTimes, int actionId) {
        String requestUrl = url;
        if (data instanceof RequestMap) {
            String query = ((RequestMap) data).encodeParams();
            if (query.length() > 0) {
                requestUrl = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
            }
        }
        return send(Request.Method.GET, requestUrl, url, null, requestListener, shouldCache, timeoutCount, retryTimes,
                actionId);
    }

    /** Queues one request; the listener is given url (the caller's, without an added query). */
    private LoadControler send(int method, String requestUrl, final String url, Object data,
            final RequestListener requestListener, boolean shouldCache, int timeoutCount, int retryTimes,
            final int actionId) {
        Response.Listener<NetworkResponse> onResponse = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                if (requestListener == null) {
                    return;
                }
                Map<String, String> headers = response.headers != null
                        ? response.headers : Collections.<String, String>emptyMap();
                String body;
                try {
                    body = new String(response.data, HttpHeaderParser.parseCharset(headers, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    body = new String(response.data);
                }
                requestListener.onSuccess(body, headers, url, actionId);
            }
        };
        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (requestListener != null) {
                    requestListener.onError(errorMessage(error), url, actionId);
                }
            }
        };
        ZSelfByteArrayRequest request = new ZSelfByteArrayRequest(method, requestUrl, data, onResponse, onError, mHeadUserInfo);
        request.setShouldCache(shouldCache);
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutCount, retryTimes, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestListener != null) {
            requestListener.onRequest();
        }
        getRequestQueue().add(request);
        return new LoadControler(request);
    }


    private static String errorMessage(VolleyError error) {
        if (error.networkResponse != null) {
            return "HTTP " + error.networkResponse.statusCode;
        }
        if (error.getMessage() != null) {
            return error.getMessage();
        }
        return error.getClass().getSimpleName();
    }
}
