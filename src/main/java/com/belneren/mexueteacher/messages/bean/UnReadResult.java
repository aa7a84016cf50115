/*
 * Wraps a NoticeUnReResult in its result field, which is null until setResult is called.
 */
package com.belneren.mexueteacher.messages.bean;

public class UnReadResult {
    private NoticeUnReResult result;

    public NoticeUnReResult getResult() {
        return result;
    }

    public void setResult(NoticeUnReResult result) {
        this.result = result;
    }

}
