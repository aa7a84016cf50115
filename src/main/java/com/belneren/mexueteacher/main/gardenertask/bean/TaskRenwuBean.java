/*
 * Holds the task-list reply as read-only data: a success flag, then result.taskList with one
 * TaskListBean per task. There are no setters, so every value comes from whatever fills the
 * private fields. Unfilled objects and lists stay null, ints stay 0 and booleans stay false.
 */
package com.belneren.mexueteacher.main.gardenertask.bean;

import java.util.List;

/**
 * Reply to task?m=getTaskList: the teacher's tasks with their progress.
 */
public class TaskRenwuBean {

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
		 * Null when absent; check before iterating.
		 */
		private List<TaskListBean> taskList;

		public List<TaskListBean> getTaskList() {
			return taskList;
		}

		public static class TaskListBean {

			/**
			 * A String id, so compare it with equals, not ==.
			 */
			private String taskId;
			private String actionCode;
			private String actionTitle;
			private String actionDesc;
			private String actionIcon;
			private String actionColor;
			/**
			 * actionCount and doActionCount are independent ints; nothing here keeps one within
			 * the other.
			 */
			private int actionCount;
			private int doActionCount;
			private int giveActivity;
			/**
			 * Nothing here ties showExplain to explainUrl, so null-check the URL on its own.
			 */
			private boolean showExplain;
			private String explainUrl;

			public String getTaskId() {
				return taskId;
			}

			public String getActionCode() {
				return actionCode;
			}

			public String getActionTitle() {
				return actionTitle;
			}

			public String getActionDesc() {
				return actionDesc;
			}

			public String getActionIcon() {
				return actionIcon;
			}

			public String getActionColor() {
				return actionColor;
			}

			public int getActionCount() {
				return actionCount;
			}

			public int getDoActionCount() {
				return doActionCount;
			}

			public int getGiveActivity() {
				return giveActivity;
			}

			public boolean isShowExplain() {
				return showExplain;
			}

			public String getExplainUrl() {
				return explainUrl;
			}
		}
	}
}
