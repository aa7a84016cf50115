package com.belneren.mexueteacher.publisher.entity;

import com.belneren.mexueteacher.model.messsage.Subject;

import java.util.List;

/**
 * Data behind the homework subject element (36870): the subjects offered, the chosen one's name
 * and position, and the homework title made from it.
 */
public class HomeworkSubjectAccessory extends Accessory {

    private static final long serialVersionUID = 1L;
    private String subjectName;
    private String title;
    private int currentPosition;
    private List<Subject> subjectList;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public List<Subject> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<Subject> subjectList) {
        this.subjectList = subjectList;
    }
}
