/*
 * Read-only facts about one child: birthday, class, name, relation and school name. All are
 * strings, so the birthday is kept in whatever text form it arrives in and is not parsed here.
 */
package com.belneren.mexueteacher.model.settiing;

public class ChildrenInfo {
    private String birthday;
    private String className;
    private String name;
    private String relation;
    private String schName;

    public String getBirthday() {
        return birthday;
    }

    public String getClassName() {
        return className;
    }

    public String getName() {
        return name;
    }

    public String getRelation() {
        return relation;
    }

    public String getSchName() {
        return schName;
    }
}
