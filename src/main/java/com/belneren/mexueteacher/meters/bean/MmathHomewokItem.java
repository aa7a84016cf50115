/*
 * Holds one homework entry in read-only fields. There are no setters or constructor arguments, so
 * the values are filled from outside the class. The class is Serializable, so a whole entry can be
 * written out as one object.
 */
package com.belneren.mexueteacher.meters.bean;

import java.io.Serializable;

/**
 * One maths homework of the teacher's list (fetchMMathTaskList, mMathTaskLists[]).
 * state: 0 completed, 1 published and not completed, 2 closed (MathHomeworkListAdapter).
 */
public class MmathHomewokItem implements Serializable {
    private String mMathTaskId;
    private String title;
    private String mMathClass;
    private String date;
    /**
     * An int code with the meanings listed in the class comment. Nothing here keeps it within that
     * range.
     */
    private int state;
    private String complete;
    private String jumpUrl;

    public String getmMathTaskId() {
        return mMathTaskId;
    }

    public String getTitle() {
        return title;
    }

    public String getmMathClass() {
        return mMathClass;
    }

    public String getDate() {
        return date;
    }

    public int getState() {
        return state;
    }

    public String getComplete() {
        return complete;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
