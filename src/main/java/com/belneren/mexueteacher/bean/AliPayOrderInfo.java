/*
 * Holds one AliPayOrderInfoResult, read through getResult(); nothing here assigns it.
 */
package com.belneren.mexueteacher.bean;

import com.belneren.mexueteacher.model.settiing.AliPayOrderInfoResult;

public class AliPayOrderInfo {
    private AliPayOrderInfoResult result;

    public AliPayOrderInfoResult getResult() {
        return result;
    }
}
