/*
 * Wraps a response whose result is one PaidMemberInfoResult, null when absent.
 */
package com.belneren.sdk.model;

public class PaidMemberInfoResponse extends BaseResponse {

    private PaidMemberInfoResult result;

    public PaidMemberInfoResult getResult() {
        return result;
    }

}
