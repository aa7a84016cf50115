/*
 * Wraps one EvaFaceParentPointResult under result together with a boolean success flag.
 */
package com.belneren.mexueteacher.model.evaluate;

public class EvaFaceParentPointResu {
    private EvaFaceParentPointResult result;
    private boolean success;

    public EvaFaceParentPointResult getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }
}
