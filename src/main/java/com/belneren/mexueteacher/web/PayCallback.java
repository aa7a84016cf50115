package com.belneren.mexueteacher.web;

/**
 * 支付结果回调：result 1 打开我的课程，0、2 加载返回的地址
 */
public interface PayCallback {
    void onPayResult(String url, int result);
}
