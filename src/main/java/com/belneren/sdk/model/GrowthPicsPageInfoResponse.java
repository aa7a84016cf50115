/*
 * Response wrapping a single GrowthPicsPageBean in its data field.
 */
package com.belneren.sdk.model;

public class GrowthPicsPageInfoResponse extends BaseResponse {
    private GrowthPicsPageBean data;

    public GrowthPicsPageBean getData() {
        return data;
    }
}
