package com.belneren.mexueteacher.model;

public class UpLoadFile {
    private String listOrder;
    private String fileId;
    private String viewImgId;
    private String success;

    public String getListOrder() {
        return listOrder;
    }

    public String getFileId() {
        return fileId;
    }

    public String getViewImgId() {
        return viewImgId;
    }

    public String getSuccess() {
        return success;
    }
}
