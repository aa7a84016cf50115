package com.belneren.mexueteacher.classes.bean;

/**
 * One class of a grade in GradeClass.allClasses (getGradeName). A class another teacher already
 * holds for the subject comes with unableSelect set and that teacher's name, chat id (easno) and
 * photo. select is the pick made on the screen.
 */
public class AllClasses {
    private String classId;
    private String className;
    private boolean select;
    private boolean unableSelect;
    private String teacherName;
    private String easno;
    private String photoId;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isUnableSelect() {
        return unableSelect;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getEasno() {
        return easno;
    }

    public String getPhotoId() {
        return photoId;
    }
}
