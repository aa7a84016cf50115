/*
 * Response for an audio upload, carrying a QR code image path in QRUrl and a result string.
 */
package com.belneren.mexueteacher.model;

import com.belneren.sdk.model.BaseResponse;

public class UpLoadAudioResult extends BaseResponse {
    // 返回的二维码图片路径
    private String QRUrl;
    private String result;

    public String getQRUrl() {
        return QRUrl;
    }

    /**
     * The parameter is spelled qRUrl, so the field is assigned directly without this.
     */
    public void setQRUrl(String qRUrl) {
        QRUrl = qRUrl;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
