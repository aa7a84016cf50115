/*
 * Extends BaseResponse and adds a result holding one SpecialInfo, which is null until set.
 */
package com.belneren.mexueteacher.activity.drama;

import com.belneren.sdk.model.BaseResponse;

public class SpecialInfoResponse extends BaseResponse{
    
    private SpecialInfo result;

    public SpecialInfo getResult() {
        return result;
    }

    public void setResult(SpecialInfo result) {
        this.result = result;
    }

}
