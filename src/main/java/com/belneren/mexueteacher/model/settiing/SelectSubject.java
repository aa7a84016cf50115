/*
 * Wraps one SelectSubjectResult under result, which is null when absent.
 */
package com.belneren.mexueteacher.model.settiing;

public class SelectSubject {
    private SelectSubjectResult result;

    public SelectSubjectResult getResult() {
        return result;
    }
}
