package com.belneren.mexueteacher.activity.growup.teacherjiyu;

/**
 * Reply of evaluate/process getCommentTemplates: one comment template (content).
 */
public class DianPContentBean {
	private boolean success;
	private String content;

	public boolean getSuccess() {
		return success;
	}

	public String getContent() {
		return content;
	}
}
