/*
 * Holds the teacher's work summary returned by getWorkInfo: the head-teacher class name, code, id
 * and head count, an isMaster flag, and a list of taught subjects. The three class strings start
 * as "", so they are non-null until set to null. workInfo stays null until it is set.
 */
package com.belneren.mexueteacher.classes.bean;

import java.util.List;

public class MyClassModel {
    private String masterClassName = "";
    private String masterClassCode = "";
    private String masterClassId = "";

    public String getMasterClassId() {
        return masterClassId;
    }

    public void setMasterClassId(String masterClassId) {
        this.masterClassId = masterClassId;
    }

    /**
     * Stays 0 unless set.
     */
    private int  masterPersonTotal;

    public int getMasterPersonTotal() {
        return masterPersonTotal;
    }

    public void setMasterPersonTotal(int masterPersonTotal) {
        this.masterPersonTotal = masterPersonTotal;
    }

    public String getMasterClassName() {
        return masterClassName;
    }

    public void setMasterClassName(String masterClassName) {
        this.masterClassName = masterClassName;
    }
    public String getMasterClassCode() {
        return masterClassCode;
    }

    public void setMasterClassCode(String masterClassCode) {
        this.masterClassCode = masterClassCode;
    }

    private boolean isMaster;
    /**
     * Each MySubject groups the classes taught for one subject.
     */
    private List<MySubject> workInfo;

    public boolean isMaster() {
        return isMaster;
    }

    /**
     * Named setMaster, not setIsMaster, so a serializer that pairs accessors by name matches it to
     * isMaster().
     */
    public void setMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public List<MySubject> getWorkInfo() {
        return workInfo;
    }

    public void setWorkInfo(List<MySubject> workInfo) {
        this.workInfo = workInfo;
    }


}
