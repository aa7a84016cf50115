/*
 * Response whose GoodsItem list is held in result, unlike FlashGoodsItems, which holds it in data.
 */
package com.belneren.mexueteacher.model.carnival;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class GoodsItems extends BaseResponse {

    List<GoodsItem> result;

    public List<GoodsItem> getResult() {
        return result;
    }
}
