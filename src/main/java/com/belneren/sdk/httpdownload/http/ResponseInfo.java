package com.belneren.sdk.httpdownload.http;

/**
 * The outcome of a finished request: for a download, the file written.
 */
public class ResponseInfo<T> {

    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
