/*
 * Holds commitList and unCommitList of UnCommitPersonBean; HomeWorkUnCommitFragment treats a null
 * list as zero people.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.List;

public class UnCommitBeanList {
    private List<UnCommitPersonBean> commitList;
    private List<UnCommitPersonBean> unCommitList;

    public List<UnCommitPersonBean> getCommitList() {
        return commitList;
    }

    public List<UnCommitPersonBean> getUnCommitList() {
        return unCommitList;
    }
}
