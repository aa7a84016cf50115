/*
 * Holds one student's result for a homework, as shown by SituationOfCompletionAdapter. Every
 * accessor reads or writes its field directly except getPhotoUrl. getPhotoUrl passes the stored
 * value through UrlHelper.resolveUrl on each call, so setPhotoUrl keeps the raw value and the
 * getter returns the resolved one.
 */
package com.belneren.mexueteacher.meters.bean;

import com.belneren.mexueteacher.util.UrlHelper;

public class SituationOfCompletionItem {
    private String photoUrl;
    private String studentName;
    /**
     * Decides which of the adapter's two row forms is used and what a click on the row does.
     */
    private boolean isSubmited;
    /**
     * correctRate and usingTime are strings that the adapter shows exactly as stored.
     */
    private String correctRate;
    private String usingTime;
    private String homeworkDetailUrl;

    public String getPhotoUrl() {
        return UrlHelper.resolveUrl(photoUrl);
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public boolean isSubmited() {
        return isSubmited;
    }

    /**
     * Sets isSubmited.
     */
    public void setSubmited(boolean submited) {
        isSubmited = submited;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public String getUsingTime() {
        return usingTime;
    }

    public void setUsingTime(String usingTime) {
        this.usingTime = usingTime;
    }

    /**
     * The adapter opens this URL with WebLauncher when a submitted row is clicked.
     */
    public String getHomeworkDetailUrl() {
        return homeworkDetailUrl;
    }

    public void setHomeworkDetailUrl(String homeworkDetailUrl) {
        this.homeworkDetailUrl = homeworkDetailUrl;
    }
}
