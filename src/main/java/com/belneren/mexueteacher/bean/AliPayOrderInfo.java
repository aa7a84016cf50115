package com.belneren.mexueteacher.bean;

public class AliPayOrderInfo {
    private String result;

    public String getResult() {
        return result;
    }
}
