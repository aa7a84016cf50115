/*
 * Mutable holder for the outcome of a picture compression: a result code, the path of the
 * compressed file and a message, each set and read through plain accessors.
 */
package com.belneren.mexueteacher.model;

/**
 * Describe:图片压缩结果
 */
public class CompressPictureResult {
    /**
     * Values meant for resultCode; a new instance holds 0 until set, which equals ERROR.
     */
    public static final int SUCCESS = 1;
    public static final int ERROR = 0;
    private int resultCode;
    private String compressedPath;
    private String messag;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getCompressedPath() {
        return compressedPath;
    }

    public void setCompressedPath(String compressedPath) {
        this.compressedPath = compressedPath;
    }

    public String getMessag() {
        return messag;
    }

    public void setMessag(String messag) {
        this.messag = messag;
    }


}
