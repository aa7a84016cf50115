/*
 * Describes a master class by name, code, id and person total, together with an isMaster marker
 * and a list of MySubject work entries.
 */
package com.belneren.mexueteacher.model.settiing;

import com.belneren.mexueteacher.classes.bean.MySubject;

import java.util.List;

public class MyClassModel {

    /**
     * All five strings start as "", so their getters return empty text rather than null until a
     * setter stores null. masterPersonTotal and isMaster stay text and are never parsed.
     */
    private String masterClassName = "";
    private String masterClassCode = "";
    private String masterClassId = "";
    private String masterPersonTotal = "";

    private String isMaster = "";

    /**
     * workInfo has no initializer, so getWorkInfo returns null until it is set; iterate over it
     * only after a null check.
     */
    private List<MySubject> workInfo;

    public String getMasterClassId() {
        return masterClassId;
    }

    public void setMasterClassId(String masterClassId) {
        this.masterClassId = masterClassId;
    }

    public String getMasterPersonTotal() {
        return masterPersonTotal;
    }

    public void setMasterPersonTotal(String masterPersonTotal) {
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

    public String getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(String isMaster) {
        this.isMaster = isMaster;
    }

    public List<MySubject> getWorkInfo() {
        return workInfo;
    }

    public void setWorkInfo(List<MySubject> workInfo) {
        this.workInfo = workInfo;
    }

}
