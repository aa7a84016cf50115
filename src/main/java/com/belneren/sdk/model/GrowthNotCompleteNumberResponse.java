/*
 * Response with a list of boxed Integer counts; unboxing a null element to int throws
 * NullPointerException.
 */
package com.belneren.sdk.model;

import java.util.List;

public class GrowthNotCompleteNumberResponse extends BaseResponse {

    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}
