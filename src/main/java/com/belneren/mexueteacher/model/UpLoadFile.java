/*
 * A ResponseData for an uploaded file: list order, file id, preview image id and success. All are
 * strings, so the list order is text, not a number.
 */
package com.belneren.mexueteacher.model;

import com.belneren.mexueteacher.model.receiveData.ResponseData;

public class UpLoadFile extends ResponseData {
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
