package com.belneren.mexueteacher.model;

import com.belneren.mexueteacher.model.receiveData.ResponseData;

/**
 * A ResponseData that also carries an action, an integral amount, a reward flag, a success flag
 * and a message.
 */
public class ReleaseGetIntegral extends ResponseData {
    private String action;
    /**
     * Kept as text, so callers must parse it before doing arithmetic.
     */
    private String integral;
    private boolean integralReward;
    private boolean success;
    private String msg;

    public String getAction() {
        return action;
    }

    public String getIntegral() {
        return integral;
    }

    public boolean isIntegralReward() {
        return integralReward;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
