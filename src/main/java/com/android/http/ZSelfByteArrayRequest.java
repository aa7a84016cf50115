/*
 * Builds the header map for a byte-array request. When the parent class supplies no headers, it
 * fills version, protocolVersion, imei, imsi, platform and agent from the HeaderUserInfo given to
 * the constructor. If no info object was given, or reading it throws, it uses fixed default values
 * instead.
 */
package com.android.http;

import com.android.http.zbean.HeaderUserInfo;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ZSelfByteArrayRequest extends ByteArrayRequest {
	private HeaderUserInfo mHeadUserInfo;

	public ZSelfByteArrayRequest(int method, String url, Object requestBody,
			Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, requestBody, listener, errorListener);
	}

	public ZSelfByteArrayRequest(int method, String url, Object requestBody,
			Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener,
			HeaderUserInfo userInfo) {
		super(method, url, requestBody, listener, errorListener);
		mHeadUserInfo = userInfo;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> header = super.getHeaders();
		// Non-empty headers from the parent are returned unchanged, so the user info only applies
		// when the parent returns null or an empty map.
		if (header == null || header.equals(Collections.emptyMap())) {
			header = new HashMap<String, String>();
			if (mHeadUserInfo == null) {
				addHeadVersion(header);
			} else {
				try {
					header.put("version", mHeadUserInfo.getVersion());
					header.put("protocolVersion",
							mHeadUserInfo.getProtocolVersion());
					header.put("imei", mHeadUserInfo.getImei());
					header.put("imsi", mHeadUserInfo.getImsi());
					header.put("platform", mHeadUserInfo.getPlatform());
					header.put("agent", mHeadUserInfo.getAgent());

				} catch (Exception e) {
					e.printStackTrace();
					// A fresh map drops any entries that were put before the exception, so the
					// defaults never mix with partial user info.
					header = new HashMap<String, String>();
					addHeadVersion(header);
				}
			}
		}
		return header;
	}

	/**
	 * Fills the fixed version pair and leaves the four device fields as empty strings, so all six
	 * keys are always present.
	 */
	private void addHeadVersion(Map<String, String> header) {
		header.put("version", "2.1.0");
		header.put("protocolVersion", "1.0");
		header.put("imei", "");
		header.put("imsi", "");
		header.put("platform", "");
		header.put("agent", "");
	}
}
