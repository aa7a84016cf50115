/*
 * Wraps a single ProcessInfoResult with a success flag that defaults to false when unset.
 */
package com.belneren.mexueteacher.model.evaluate;

public class ProcessInfo {
    private ProcessInfoResult result;
    private boolean success;

    public ProcessInfoResult getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
