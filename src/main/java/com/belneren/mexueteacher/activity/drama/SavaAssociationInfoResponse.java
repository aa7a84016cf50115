package com.belneren.mexueteacher.activity.drama;

/**
 * Reply to v3/drama?m=saveInfo: whether the association's info was saved, the message, and the
 * URL of its logo.
 */
public class SavaAssociationInfoResponse {

    private boolean success;
    private String msg;
    private String logoUrl;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
