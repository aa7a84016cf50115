package com.belneren.mexueteacher.model.evaluate;

public class RedFlowersStatistics {
    private String result;
    private boolean success;

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
