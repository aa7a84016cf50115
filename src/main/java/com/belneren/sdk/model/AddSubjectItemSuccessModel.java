/*
 * Holds the reply to adding a subject: success and msg, plus the new subject's course id, title
 * name, type, background colour, and enable and highlight flags. Every field is only read here;
 * the class never sets one.
 */
package com.belneren.sdk.model;

public class AddSubjectItemSuccessModel {
    private String bgColor;
    private String courseId;
    private String msg;
    private String titleName;
    private String type;
    private boolean enable;
    private boolean highlight;
    private boolean success;

    public String getBgColor() {
        return bgColor;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public boolean isSuccess() {
        return success;
    }
}
