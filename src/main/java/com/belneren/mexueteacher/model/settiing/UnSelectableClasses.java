/*
 * Read-only record of a class id, an easno string, a photo id and a teacher name, all strings and
 * null when absent.
 */
package com.belneren.mexueteacher.model.settiing;

public class UnSelectableClasses {
    private String classId;
    private String easno;
    private String photoId;
    private String teacherName;

    public String getClassId() {
        return classId;
    }

    public String getEasno() {
        return easno;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
