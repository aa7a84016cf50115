/*
 * Holds one page of the math homework list, a catalog URL and a success flag, and is Serializable.
 * fetchTaskList in MathHomeworkApi returns it inside a Response. getmMathList and setmMathList
 * read and write the field mMathTaskLists.
 */
package com.belneren.mexueteacher.meters.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MmathHomewok implements Serializable {
    /**
     * A fixed serialVersionUID lets saved instances still be read after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 7637814023955786935L;
    private String homeworkCatalogUrl;
    private boolean success;
    private ArrayList<MmathHomewokItem> mMathTaskLists;

    public String getHomeworkCatalogUrl() {
        return homeworkCatalogUrl;
    }

    public void setHomeworkCatalogUrl(String homeworkCatalogUrl) {
        this.homeworkCatalogUrl = homeworkCatalogUrl;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns null when the list was never set.
     */
    public ArrayList<MmathHomewokItem> getmMathList() {
        return mMathTaskLists;
    }

    public void setmMathList(ArrayList<MmathHomewokItem> mMathTaskLists) {
        this.mMathTaskLists = mMathTaskLists;
    }
}
