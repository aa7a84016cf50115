/*
 * Wraps one RedFlowersStatisticsResult with a success flag; both stay null or false unless filled
 * from outside.
 */
package com.belneren.mexueteacher.model.evaluate;

public class RedFlowersStatistics {
    private RedFlowersStatisticsResult result;
    private boolean success;

    public RedFlowersStatisticsResult getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
