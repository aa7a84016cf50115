/*
 * Wraps a response whose data field is one MessageSummingData, null when absent.
 */
package com.belneren.sdk.model;

public class MessageSummingResponse extends BaseResponse {

    private MessageSummingData data;

    public MessageSummingData getData() {
        return data;
    }

}
