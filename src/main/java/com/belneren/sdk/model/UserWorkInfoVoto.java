/*
 * Mutable pair of vote counters with plain accessors. Both ints default to 0 when the data omits
 * them, so 0 can't be told apart from a missing value.
 */
package com.belneren.sdk.model;

public class UserWorkInfoVoto {
	private int avilableVoteNum;
	private int currentVoteNum;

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
