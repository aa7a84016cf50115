package com.belneren.mexueteacher.util;

import android.app.Activity;

/**
 * Tells the paying screen that an order was paid.
 */
public class ReceiveSuccessMessageUtil {

    /**
     * returnType 0 or 2: open returnUrl in the page; 1: go to the user's courses.
     */
    public interface IPayListener {
        void onResult(boolean paySuccess, String returnUrl, int returnType);
    }

    private final IPayListener listener;
    private final String returnUrl;

    public ReceiveSuccessMessageUtil(Activity activity, String orderNo, IPayListener listener, String returnUrl) {
        this.listener = listener;
        this.returnUrl = returnUrl;
    }

    /**
     * The order is paid: the page goes on to the order's return address.
     */
    public void receivePaySuccess() {
        if (listener != null) {
            listener.onResult(true, returnUrl, 0);
        }
    }
}
