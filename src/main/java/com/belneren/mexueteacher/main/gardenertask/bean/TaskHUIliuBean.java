/*
 * Holds the feedback reply as read-only data: a success flag, then result with count and
 * feedbackDetail. There are no setters, so unfilled fields stay null, 0 or false.
 */
package com.belneren.mexueteacher.main.gardenertask.bean;

import java.util.List;

/**
 * Reply to task?m=getFeedBack: one page of the feedback a task has received, and the total count.
 */
public class TaskHUIliuBean {

	private boolean success;
	private ResultBean result;

	public boolean isSuccess() {
		return success;
	}

	public ResultBean getResult() {
		return result;
	}

	public static class ResultBean {

		/**
		 * Separate from feedbackDetail, so it can exceed that list's size.
		 */
		private int count;
		/**
		 * Null when absent; check before iterating.
		 */
		private List<FeedbackDetailBean> feedbackDetail;

		public int getCount() {
			return count;
		}

		public List<FeedbackDetailBean> getFeedbackDetail() {
			return feedbackDetail;
		}

		public static class FeedbackDetailBean {

			private String feedbackUserName;
			private String desc;
			private String time;

			public String getFeedbackUserName() {
				return feedbackUserName;
			}

			public String getDesc() {
				return desc;
			}

			public String getTime() {
				return time;
			}
		}
	}
}
