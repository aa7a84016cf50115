/*
 * Serializable accessory carrying note-activity selection state: content, activity title and id,
 * the note list, and two flags stored as strings. Defaults make a fresh instance read as original
 * (isOrigin "true") and hidden (isShowNote "false"), with an empty title and note list. content
 * and activityId start null.
 */
package com.belneren.mexueteacher.publisher.entity;

import java.util.ArrayList;

public class PublisherScopePingxuanAccessory extends Accessory {

    private static final long serialVersionUID = -1247899419689362801L;
    private String content;
    private String activityTitle= "";
    private String activityId;
    private String isOrigin = "true";
    private ArrayList<NoteActivityModel> noteList = new ArrayList<NoteActivityModel>();

    private String isShowNote = "false";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsOrigin() {
        return isOrigin;
    }

    public void setIsOrigin(String isOrigin) {
        this.isOrigin = isOrigin;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String className) {
        this.activityTitle = className;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String classId) {
        this.activityId = classId;
    }

    public ArrayList<NoteActivityModel> getNoteList() {
        return noteList;
    }

    public void setNoteList(ArrayList<NoteActivityModel> noteList) {
        // Stores the given list itself, so later changes to it show here, and null replaces the
        // default empty list.
        this.noteList = noteList;
    }

    public String getIsShowNote() {
        return isShowNote;
    }

    public void setIsShowNote(String isShowNote) {
        this.isShowNote = isShowNote;
    }



}
