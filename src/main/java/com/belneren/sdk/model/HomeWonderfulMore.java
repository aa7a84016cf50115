/*
 * Response listing further ImgAndLink items in its result field.
 */
package com.belneren.sdk.model;

import java.util.List;

public class HomeWonderfulMore extends BaseResponse {
    private List<ImgAndLink> result;

    public List<ImgAndLink> getResult() {
        return result;
    }
}
