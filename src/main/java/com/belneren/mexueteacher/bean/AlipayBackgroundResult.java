package com.belneren.mexueteacher.bean;

/**
 * The server's verdict on a payment: where the page goes next (returnUrl) and how (returnType:
 * 0 or 2 open returnUrl, 1 the user's courses).
 */
public class AlipayBackgroundResult {
    private String returnUrl;
    private int returnType;

    public String getReturnUrl() {
        return returnUrl;
    }

    public int getReturnType() {
        return returnType;
    }
}
