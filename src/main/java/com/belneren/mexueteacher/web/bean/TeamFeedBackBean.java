/*
 * Carries one feedback record: subject, lochus id and name, course time, time, target, record,
 * reflect, images, name, class id, feedback count and an int type. cfId, lochusId, lochusName,
 * imgs and feedbackCount have only getters, so nothing in this class sets them. The other fields
 * can also be set. The same record type is used by the list, single-record and rank responses in
 * this package.
 */
package com.belneren.mexueteacher.web.bean;

import java.util.List;

public class TeamFeedBackBean {

    public static final int ITEMEMPTY = -1;
    private String cfId;
    private String subject;
    private String lochusId;
    private String lochusName;
    private String courseTime;
    private String time;
    private String target;
    private String record;
    private String reflect;
    private List<String> imgs;
    private String name;
    private String classId;
    private String feedbackCount; //反馈次数
    /**
     * Defaults to 0 until setType is called.
     */
    private int type;

    /**
     * Image ids kept as one string, separate from the imgs list.
     */
    private String nativeImgIds;

    public TeamFeedBackBean() {

    }

    public String getCfId() {
        return cfId;
    }

    public String getSubject() {
        return subject;
    }

    public String getTime() {
        return time;
    }

    public String getLochusName() {
        return lochusName;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public String getTarget() {
        return target;
    }

    public String getRecord() {
        return record;
    }

    public String getReflect() {
        return reflect;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this bean.
     */
    public List<String> getImgs() {
        return imgs;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLochusId() {
        return lochusId;
    }

    public String getName() {
        return name;
    }

    public String getFeedbackCount() {
        return feedbackCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setReflect(String reflect) {
        this.reflect = reflect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getNativeImgIds() {
        return nativeImgIds;
    }

    public void setNativeImgIds(String nativeImgIds) {
        this.nativeImgIds = nativeImgIds;
    }
}
