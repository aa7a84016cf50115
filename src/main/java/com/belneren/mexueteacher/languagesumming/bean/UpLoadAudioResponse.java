/*
 * Outcome of an upload: an int result and a QRUrl string, both read-only.
 */
package com.belneren.mexueteacher.languagesumming.bean;

public class UpLoadAudioResponse {

    private String QRUrl;
    private int result;

    public String getQRUrl() {
        return QRUrl;
    }

    public int getResult() {
        return result;
    }
}
