/*
 * Wraps a list of BlackListItem entries with a message and a success flag, all three read-only.
 */
package com.belneren.mexueteacher.model.messsage;

import java.util.List;

public class BlackList {
    private String msg;
    private List<BlackListItem> result;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public List<BlackListItem> getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
