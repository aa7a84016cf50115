/*
 * Response wrapping one GrowthArchivesBean under data, which is null when absent.
 */
package com.belneren.sdk.model;

public class GrowthArchivesResponse extends BaseResponse {

    private GrowthArchivesBean data;

    public GrowthArchivesBean getData() {
        return data;
    }
}
