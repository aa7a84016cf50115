/*
 * Carries a message, a success flag, an action, an integral amount as a String and a reward flag,
 * the same fields ReleaseGetIntegral adds, without extending ResponseData.
 */
package com.belneren.mexueteacher.model.evaluate;

public class EvaFloQueSend {
    private String msg;
    private boolean success;
    private String action;
    private String integral;
    private boolean isIntegralReward;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getAction() {
        return action;
    }

    public String getIntegral() {
        return integral;
    }

    public boolean isIntegralReward() {
        return isIntegralReward;
    }
}
