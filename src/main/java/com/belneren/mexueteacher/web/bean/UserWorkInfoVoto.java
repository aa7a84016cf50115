/*
 * Mutable pair of vote counts, available and current, held as plain ints that default to 0. No
 * check ties one to the other, so current can exceed available.
 */
package com.belneren.mexueteacher.web.bean;

public class UserWorkInfoVoto {
    private int avilableVoteNum;
    private int currentVoteNum;

    public UserWorkInfoVoto() {
    }

    public int getAvilableVoteNum() {
        return avilableVoteNum;
    }

    public void setAvilableVoteNum(int avilableVoteNum) {
        this.avilableVoteNum = avilableVoteNum;
    }

    public int getCurrentVoteNum() {
        return currentVoteNum;
    }

    public void setCurrentVoteNum(int currentVoteNum) {
        this.currentVoteNum = currentVoteNum;
    }
}
