/*
 * Response whose GoodsItem list sits in field data but is read through getResult.
 */
package com.belneren.mexueteacher.model.carnival;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class FlashGoodsItems extends BaseResponse {

    List<GoodsItem> data;

    public List<GoodsItem> getResult() {
        return data;
    }

}
