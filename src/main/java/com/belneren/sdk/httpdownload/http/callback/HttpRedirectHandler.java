/*
 * Given an HTTP response, supplies the next request to send in its place.
 */
package com.belneren.sdk.httpdownload.http.callback;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

public interface HttpRedirectHandler {
    
    public HttpRequestBase getDirectRequest(HttpResponse response);

}
