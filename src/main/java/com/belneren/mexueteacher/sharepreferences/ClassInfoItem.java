/*
 * Describes one class entry with ids, names, school, grade and term references, counts and status
 * flags, plus an isSelect flag; setters exist only for id, name, headTeacher and isSelect.
 */
package com.belneren.mexueteacher.sharepreferences;

import java.io.Serializable;

public class ClassInfoItem implements Serializable {
    /**
     * Backs both getClassId and getId, so setId also changes what getClassId returns.
     */
    private String id;
    /**
     * Likewise backs both getClassName and getName.
     */
    private String name;

    /**
     * Starts as an empty string, so getGradeName returns "" rather than null when nothing assigns
     * it.
     */
    private String gradeName = "";
    private boolean headTeacher;
    private String schoolId;
    private int num;
    private boolean graduated;
    private String code;
    private String createTime;
    private String groupId;
    private boolean enabled;
    private int classNumber;
    private String termId;
    private String systemTermId;
    private boolean experience;
    private boolean full;
    private boolean zhiShengYiNianJi;
    private String gradeId;
    private int ypRole;

    /**
     * A selection flag with a setter, unlike most fields; it is not transient, so it is serialized
     * along with the rest of this Serializable class.
     */
    private boolean isSelect;

    public boolean isHeadTeacher() {
        return headTeacher;
    }

    public void setHeadTeacher(boolean headTeacher) {
        this.headTeacher = headTeacher;
    }

    public String getClassId() {
        return id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getNum() {
        return num;
    }

    public String getClassName() {
        return name;
    }

    public boolean isGraduated() {
        return graduated;
    }

    public String getCode() {
        return code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getClassNumber() {
        return classNumber;
    }

    public String getTermId() {
        return termId;
    }

    public String getSystemTermId() {
        return systemTermId;
    }

    public boolean isExperience() {
        return experience;
    }

    public boolean isFull() {
        return full;
    }

    public boolean isZhiShengYiNianJi() {
        return zhiShengYiNianJi;
    }

    public String getGradeId() {
        return gradeId;
    }

    public int getYpRole() {
        return ypRole;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
