/*
 * Response body holding a month label and a list of per-month photo groups, read only through
 * getters.
 */
package com.belneren.mexueteacher.model;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class ClassPhotos extends BaseResponse {

    private String lastMonth;
    private List<MonthPhotos> result;

    public String getLastMonth(){ return lastMonth; }
    public List<MonthPhotos> getResult() { return result; }

}
