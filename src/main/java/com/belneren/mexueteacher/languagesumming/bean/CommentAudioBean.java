/*
 * Mutable carrier for one comment session. It holds the ids that place the session (teacher, term,
 * class, point, activity), the students it covers, and the recorded media with its duration. Every
 * field except activityId and activityName has a setter, so screens fill it in step by step before
 * passing it on.
 */
package com.belneren.mexueteacher.languagesumming.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the comment screens pass on to each other (as a Serializable extra): the class a teacher
 * comments in, the students commented on, and the voice recorded for it. type 1 is a voice
 * comment, 2 a reading.
 */
public class CommentAudioBean implements Serializable {
    private String teacherId;
    private String termId;
    private String classId;
    private String queries;
    private String pointId;
    /**
     * Starts as an empty list, so getStudents returns a usable list until setStudents replaces it.
     * The getter hands out this same list, so callers that add to it change the bean.
     */
    private ArrayList<SendWordStudent> students = new ArrayList<>();
    /** Whether the one student commented on was commended already. */
    private boolean isCommend;
    private int type;
    /**
     * mediaContent and duration are kept as text; nothing here checks or converts them.
     */
    private String mediaContent;
    private String duration;
    /**
     * activityId and activityName have getters only, so no method in this class ever changes them.
     */
    private String activityId;
    private String activityName;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getQueries() {
        return queries;
    }

    public void setQueries(String queries) {
        this.queries = queries;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public ArrayList<SendWordStudent> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<SendWordStudent> students) {
        this.students = students;
    }

    public boolean isCommend() {
        return isCommend;
    }

    public void setCommend(boolean commend) {
        isCommend = commend;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMediaContent() {
        return mediaContent;
    }

    public void setMediaContent(String mediaContent) {
        this.mediaContent = mediaContent;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }
}
