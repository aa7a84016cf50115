/*
 * Stand-in for android-volley-manager's ByteArrayRequest: a Volley request that sends a body
 * (a RequestMap, a String or a byte[]) and hands the raw NetworkResponse to its listener.
 * Subclasses (ZSelfByteArrayRequest) override getHeaders().
 */
package com.android.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

public class ByteArrayRequest extends Request<NetworkResponse> {
    private final Object mRequestBody;
    private final Response.Listener<NetworkResponse> mListener;

    public ByteArrayRequest(int method, String url, Object requestBody,
            Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mRequestBody = requestBody;
        mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        if (mRequestBody instanceof RequestMap) {
            return ((RequestMap) mRequestBody).getBodyContentType();
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mRequestBody instanceof RequestMap) {
            return ((RequestMap) mRequestBody).getBody();
        }
        if (mRequestBody instanceof String) {
            return ((String) mRequestBody).getBytes(StandardCharsets.UTF_8);
        }
        if (mRequestBody instanceof byte[]) {
            return (byte[]) mRequestBody;
        }
        return super.getBody();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
