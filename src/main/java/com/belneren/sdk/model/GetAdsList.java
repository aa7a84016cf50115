/*
 * Response carrying a list of GetAdsListItem, or null when the result is absent.
 */
package com.belneren.sdk.model;

import java.util.List;

public class GetAdsList extends BaseResponse {

    private List<GetAdsListItem> result;

    public List<GetAdsListItem> getResult() {
        return result;
    }
}
