/*
 * Response holding a list of time-limited sale tabs.
 */
package com.belneren.mexueteacher.model.carnival;

import com.belneren.sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetTimeLimitSaleTab extends BaseResponse {

    /**
     * Initialized to an empty list, so a freshly constructed instance returns an empty list rather
     * than null.
     */
    private List<GetTimeLimitSaleTabItem> result = new ArrayList<GetTimeLimitSaleTabItem>();

    public List<GetTimeLimitSaleTabItem> getResult() {
        return result;
    }
}
