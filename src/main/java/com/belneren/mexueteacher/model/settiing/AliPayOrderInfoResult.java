/*
 * Read-only pair of an order info string and a return url, with no checks on either.
 */
package com.belneren.mexueteacher.model.settiing;

public class AliPayOrderInfoResult {
    private String orderInfo;
    private String returnUrl;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
