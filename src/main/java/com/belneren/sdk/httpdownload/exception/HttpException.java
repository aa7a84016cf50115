package com.belneren.sdk.httpdownload.exception;

/**
 * A failed request: the HTTP status (0 when no reply came) and the cause.
 */
public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
