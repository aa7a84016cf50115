package com.belneren.mexueteacher.util;

import com.belneren.mexueteacher.bean.AlipayBackgroundResult;
import com.belneren.mexueteacher.model.settiing.AliPayOrderInfoResult;

/**
 * What PayPresenter reports: the order's payment parameters, the server's final verdict on a
 * payment, or a failure message.
 */
public interface PayView {

    void onOrderInfo(AliPayOrderInfoResult orderInfo);

    void onFinalPayResult(AlipayBackgroundResult result);

    void onFailure(String message);
}
