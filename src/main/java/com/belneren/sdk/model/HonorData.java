/*
 * Pairs a success flag with one HonorResult page as the reply's result.
 */
package com.belneren.sdk.model;

public class HonorData {
    private HonorResult result;
    private boolean success;

    public HonorResult getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
