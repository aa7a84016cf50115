/*
 * Wraps a list of GrowthMeaageItemModel rows with a message, a record-message id text and a
 * success flag. recordMsgIds is a single String, not a list.
 */
package com.belneren.mexueteacher.model.growup;

import java.util.List;

public class GrowthMeaageModel {
    private List<GrowthMeaageItemModel> data;
    private String msg;
    private String recordMsgIds;
    private boolean success;

    public List<GrowthMeaageItemModel> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getRecordMsgIds() {
        return recordMsgIds;
    }

    public boolean isSuccess() {
        return success;
    }
}
