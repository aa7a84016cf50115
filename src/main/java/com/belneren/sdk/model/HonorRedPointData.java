/*
 * Holds a success flag and a list of HonorRedPoint entries as the reply's result, both read-only
 * here.
 */
package com.belneren.sdk.model;

import java.util.List;

public class HonorRedPointData {
    private List<HonorRedPoint> result;
    private boolean success;

    public List<HonorRedPoint> getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
