// Stand-in for the Alipay SDK: there is no payment service, so every payment answers "not paid".
package com.alipay.sdk.app;

import android.app.Activity;

/** A payment. pay() returns at once with resultStatus 4000 (payment failed); it never reports 9000. */
public class PayTask {
    private static final String NOT_PAID = "resultStatus={4000};memo={no payment service};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return NOT_PAID;
    }
}
