/*
 * Holds one subject entry with course and class ids, names, remind settings, display flags and a
 * background color; it can be written with Java serialization. Every field has a getter and a
 * setter, and bgColor is also public. getBgColor turns the hex text in bgColor into an Android
 * color int, while getNewBgColor and setNewBgColor read and write the same raw text.
 */
package com.belneren.sdk.model;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

public class SubjectItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean highlight;
    /**
     * isOpenRemind and isSpecial are ints, unlike the boolean flags below, so callers compare them
     * against numbers.
     */
    private int isOpenRemind;
    private int remind;
    private String courseId;
    private String titleName;
    /**
     * Store the value without a leading '#', since getBgColor prepends one; a stored "#FF0000"
     * becomes "##FF0000" and ends in the fallback.
     */
    public String bgColor;
    private String type;
    private int isSpecial;
    private boolean isChanged;
    private boolean replaceFlag;
    private String normalName;
    /**
     * normalName and normalColor are separate text fields; getBgColor does not read normalColor.
     */
    private String normalColor;
    private String classId;
    private String className;

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public int getIsOpenRemind() {
        return isOpenRemind;
    }

    public void setIsOpenRemind(int isOpenRemind) {
        this.isOpenRemind = isOpenRemind;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    @SuppressWarnings("unused")
    public int getBgColor() {
        int color;
        try {
            // Null or empty text counts as missing and is written back into bgColor as white, so
            // later getNewBgColor calls return "FFFFFF" instead of the original empty value.
            if(TextUtils.isEmpty(bgColor)) {
                bgColor = "FFFFFF";
            }
            // Accepts six hex digits for RGB or eight for ARGB: "FF0000" yields opaque red, and
            // "80FF0000" yields half-transparent red.
            color = Color.parseColor("#" + bgColor);
        } catch (Exception e) {
            // Unparseable color: fall back to gray
            color = Color.parseColor("#CDCDCD");
        }
        return color;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public boolean isReplaceFlag() {
        return replaceFlag;
    }

    public void setReplaceFlag(boolean replaceFlag) {
        this.replaceFlag = replaceFlag;
    }

    public String getNormalName() {
        return normalName;
    }

    public void setNormalName(String normalName) {
        this.normalName = normalName;
    }

    public String getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }

    public String getNewBgColor() {
        return bgColor;
    }

    public void setNewBgColor(String newBgColor) {
        this.bgColor = newBgColor;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }


}
