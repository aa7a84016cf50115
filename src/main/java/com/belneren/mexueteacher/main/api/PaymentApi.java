/*
 * Declares three Retrofit POSTs to one integral pay path, told apart by the module name sent as
 * "m". They create an Alipay order, pay an order with a code, and query an Alipay payment result,
 * each returning an Observable of the shared Response wrapper.
 */
package com.belneren.mexueteacher.main.api;

import io.reactivex.Observable;

import com.belneren.mexueteacher.bean.AliPayOrderInfo;
import com.belneren.mexueteacher.bean.AlipayBackgroundResult;
import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.network.response.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Only order creation and the status query send protocolVersion. The code payment sends the code
 * instead and returns just an EmptyBean.
 */
public interface PaymentApi {
    //新建支付宝订单
    @POST("/mobile/api/integral/pay")
    Observable<Response<AliPayOrderInfo>>
    createAliPayOrder(@Query("m") String moduleName,
                          @Query("orderId") String orderId,
                     @Query("protocolVersion") String protocolVersion,
                     @Query("payType") String payType,
                          @Query("bussinessType") String bussinessType);
    //激活码商品支付
    @POST("/mobile/api/integral/pay")
    Observable<Response<EmptyBean>>
    payIntegralByCode(@Query("m") String moduleName,
                          @Query("orderId") String orderId,
                          @Query("code") String code);

    //查询支付宝支付状态
    @POST("/mobile/api/integral/pay")
    Observable<Response<AlipayBackgroundResult>>
    queryAlipayResult(@Query("m") String moduleName,
                     @Query("orderId") String orderId,
                     @Query("protocolVersion") String protocolVersion);




}
