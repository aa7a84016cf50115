/*
 * Describes one taught subject: its name and id, plus the classes it is taught in. getClassId and
 * getClassName flatten that class list into comma-separated strings. The name and id start as "",
 * while classInfo stays null until it is set.
 */
package com.belneren.mexueteacher.classes.bean;

import java.util.List;

public class MySubject {
    private String subName="";
    private String subId="";


    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    private List<MyClassItem> classInfo;

    public List<MyClassItem> getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(List<MyClassItem> classInfo) {
        this.classInfo = classInfo;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }
    /**
     * Joins the class ids in list order with commas between them and none at the end. Three
     * classes with ids a, b and c give "a,b,c". An empty list gives "" and a null list gives null.
     */
    public String getClassId(){
        if(classInfo!=null){
            StringBuffer sb = new StringBuffer();
            int size = classInfo.size();
            for (int i=0;i<size;i++){
                if(i==size-1){
                    sb.append(classInfo.get(i).getClassId());
                }else {
                    // A null id is appended as the text "null".
                    sb.append(classInfo.get(i).getClassId()+",");
                }
            }
            return sb.toString();
        }
        return null;
    }
    /**
     * Same joining rule as getClassId, applied to class names. Two classes named X and Y give
     * "X,Y".
     */
    public String getClassName(){
        if(classInfo!=null){
            StringBuffer sb = new StringBuffer();
            int size = classInfo.size();
            for (int i=0;i<size;i++){
                if(i==size-1){
                    sb.append(classInfo.get(i).getClassName());
                }else {
                    sb.append(classInfo.get(i).getClassName()+",");
                }
            }
            return sb.toString();
        }
        return null;
    }

    @Override
    public String toString() {
        // Prints classInfo through the list's own toString.
        return "MySubject [subName=" + subName + ", subId=" + subId
                + ", classInfo=" + classInfo + "]";
    }
}
