/*
 * Response wrapping a list of Subjects in result, with a getter and a setter that replaces the
 * whole list.
 */
package com.belneren.mexueteacher.model;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class SubjectsResponse extends BaseResponse{
    private List<Subjects> result;

    public List<Subjects> getResult() {
        return result;
    }

    public void setResult(List<Subjects> result) {
        this.result = result;
    }
}
