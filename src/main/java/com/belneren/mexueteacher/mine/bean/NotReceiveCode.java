/*
 * Read-only settings for a not-received-code prompt: a show flag, three strings and two int
 * timings, with getters only.
 */
package com.belneren.mexueteacher.mine.bean;

public class NotReceiveCode {
    private boolean isShowNotReceive;
    /**
     * These strings start empty, so their getters return "" rather than null unless data replaces
     * them.
     */
    private String mmsDest = "";
    private String codePreSend = "";
    private String mmsContent = "";
    private int afterTime;
    private int waitTime;

    public boolean isShowNotReceive() {
        return isShowNotReceive;
    }

    public String getMmsDest() {
        return mmsDest;
    }

    public String getCodePreSend() {
        return codePreSend;
    }

    public String getMmsContent() {
        return mmsContent;
    }

    public int getAfterTime() {
        return afterTime;
    }

    public int getWaitTime() {
        return waitTime;
    }
}
