/*
 * One student in a homework's submission lists: parent and student ids, name, picture url, read
 * time, and the flags enabled, readTag, remind and eval. Only remind and eval can be set, so these
 * two are the state that changes after loading.
 */
package com.belneren.mexueteacher.main.bean;

public class UnCommitPersonBean {
    private boolean enabled;
    private String parentId;
    private boolean readTag;
    private boolean remind;
    private String personName;
    private String personPictUrl;
    private String readTime;
    private String studentId;
    private boolean eval;

    public boolean isEnabled() {
        return enabled;
    }

    public String getParentId() {
        return parentId;
    }

    public boolean isReadTag() {
        return readTag;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonPictUrl() {
        return personPictUrl;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getStudentId() {
        return studentId;
    }

    public boolean isEval() {
        return eval;
    }

    /**
     * HomeWorkUnCommitFragment.markCommitEvaluated sets this to true on a submitted row before
     * redrawing it.
     */
    public void setEval(boolean eval) {
        this.eval = eval;
    }
}
