/*
 * Wraps an EvaFaceDeResult under result; success here is a String, not a boolean.
 */
package com.belneren.mexueteacher.model.evaluate;

public class EvaluateDatTeach {
    private EvaFaceDeResult result;
    private String success;

    public EvaFaceDeResult getResult() {
        return result;
    }

    public String getSuccess() {
        return success;
    }
}
