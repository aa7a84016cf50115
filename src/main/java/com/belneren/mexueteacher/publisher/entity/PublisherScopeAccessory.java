package com.belneren.mexueteacher.publisher.entity;

import com.belneren.mexueteacher.model.messsage.SelectClassModer;

import java.util.ArrayList;
import java.util.List;

/**
 * Data behind the scope elements (36868, 36871): the chosen classes' ids and names, whether the
 * post is private ("1") or for the classes ("0"), and the release type the feed refreshes by.
 */
public class PublisherScopeAccessory extends Accessory {

    private static final long serialVersionUID = 1L;
    private String classIds;
    private String className;
    private String isPrivate = "0";
    private int releaseType;
    private ArrayList<SelectClassModer> classList;

    public String getClassIds() {
        return classIds;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(int releaseType) {
        this.releaseType = releaseType;
    }

    public List<SelectClassModer> getClassList() {
        return classList;
    }

    public void setClassList(ArrayList<SelectClassModer> classList) {
        this.classList = classList;
    }
}
