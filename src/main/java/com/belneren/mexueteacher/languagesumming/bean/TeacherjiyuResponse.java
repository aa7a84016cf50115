/*
 * Response payload holding a list of SendWordStudent entries plus a point id and a tip string.
 * StudentListPresenter hands it to its view when the request succeeds.
 */
package com.belneren.mexueteacher.languagesumming.bean;

import java.util.List;

public class TeacherjiyuResponse {
    private List<SendWordStudent> list;
    private String pointId;
    private String tip;

    public String getTip() {
        return tip;
    }

    public String getPointId() {
        return pointId;
    }

    public List<SendWordStudent> getList() {
        return list;
    }

}
