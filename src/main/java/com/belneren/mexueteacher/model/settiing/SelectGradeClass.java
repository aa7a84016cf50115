/*
 * Wraps one SelectGradeClassResult under result, which is null when absent.
 */
package com.belneren.mexueteacher.model.settiing;

public class SelectGradeClass {
    private SelectGradeClassResult result;

    public SelectGradeClassResult getResult() {
        return result;
    }
}
