/*
 * Carries one success flag, which is false unless the reply sets it.
 */
package com.belneren.mexueteacher.activity.growup.teacherjiyu;

/**
 * Reply of evaluate/process saveComment.
 */
public class ShangchuanBean {
	private boolean success;

	public boolean getSuccess() {
		return success;
	}
}
