package com.belneren.mexueteacher.network.exception;

/**
 * A failed call with its code (as the envelope's code, a string) and message.
 */
public class ApiException extends Exception {

    private final String code;

    public ApiException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
