/*
 * A plain data holder for a task response: a top-level status (success flag, numeric code,
 * message) and a result payload split into nested beans for user info, page links, task info,
 * award info and a message list. The nested types are static classes, so they can be built without
 * an outer instance. No method here computes or checks anything. Every getter returns the stored
 * field as is, and every setter overwrites it, so callers share the same object and list
 * references rather than copies. Any field left unset keeps Java's default: false, 0 or null.
 */
package com.belneren.mexueteacher.main.gardenertask.bean;

import java.util.List;

public class TaskBean {

	/**
	 * The status fields start as false, 0 and null. A holder whose setters were never called
	 * therefore reads as a failure with code 0 and no message.
	 */
	private boolean success;
	private int code;
	private String msg;

	/**
	 * Stays null until setResult is called, so callers must check it before reaching into any
	 * nested bean.
	 */
	private ResultBean result;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ResultBean getResult() {
		return result;
	}

	public void setResult(ResultBean result) {
		this.result = result;
	}

	/**
	 * Each of the five sections is set on its own and may be null independently of the others.
	 */
	public static class ResultBean {

		private UserInfoBean userInfo;
		private H5UrlBean h5Url;
		private TaskInfoBean taskInfo;
		private AwardInfoBean awardInfo;
		/**
		 * Stored by reference: changes made through the caller's list are visible here and the
		 * other way round.
		 */
		private List<TaskMsgBean> taskMsg;

		public UserInfoBean getUserInfo() {
			return userInfo;
		}

		public void setUserInfo(UserInfoBean userInfo) {
			this.userInfo = userInfo;
		}

		public H5UrlBean getH5Url() {
			return h5Url;
		}

		public void setH5Url(H5UrlBean h5Url) {
			this.h5Url = h5Url;
		}

		public TaskInfoBean getTaskInfo() {
			return taskInfo;
		}

		public void setTaskInfo(TaskInfoBean taskInfo) {
			this.taskInfo = taskInfo;
		}

		public AwardInfoBean getAwardInfo() {
			return awardInfo;
		}

		public void setAwardInfo(AwardInfoBean awardInfo) {
			this.awardInfo = awardInfo;
		}

		public List<TaskMsgBean> getTaskMsg() {
			return taskMsg;
		}

		public void setTaskMsg(List<TaskMsgBean> taskMsg) {
			this.taskMsg = taskMsg;
		}

		/**
		 * mbValue and the two mbValueByTask fields are kept as strings, while activity is an int.
		 * This bean does no conversion between them, so any arithmetic on the string values is
		 * left to the caller.
		 */
		public static class UserInfoBean {
			private String mbValue;
			private String realName;
			private String photoUrl;
			private int activity;
			private String mbValueByTask;
			private String mbValueByTaskDesc;

			public String getMbValueByTaskDesc() {
				return mbValueByTaskDesc;
			}

			public void setMbValueByTaskDesc(String mbValueByTaskDesc) {
				this.mbValueByTaskDesc = mbValueByTaskDesc;
			}

			public String getRealName() {
				return realName;
			}

			public void setRealName(String realName) {
				this.realName = realName;
			}

			public String getPhotoUrl() {
				return photoUrl;
			}

			public void setPhotoUrl(String photoUrl) {
				this.photoUrl = photoUrl;
			}

			public int getActivity() {
				return activity;
			}

			public void setActivity(int activity) {
				this.activity = activity;
			}

			public String getMbValue() {
				return mbValue;
			}

			public void setMbValue(String mbValue) {
				this.mbValue = mbValue;
			}

			public String getMbValueByTask() {
				return mbValueByTask;
			}

			public void setMbValueByTask(String mbValueByTask) {
				this.mbValueByTask = mbValueByTask;
			}
		}

		/**
		 * refreshTime is kept as an unparsed string. Any date or number handling happens outside
		 * this class.
		 */
		public static class TaskInfoBean {
			private String groupId;
			private String refreshTime;
			private String explainUrl;

			public String getGroupId() {
				return groupId;
			}

			public void setGroupId(String groupId) {
				this.groupId = groupId;
			}

			public String getRefreshTime() {
				return refreshTime;
			}

			public void setRefreshTime(String refreshTime) {
				this.refreshTime = refreshTime;
			}

			public String getExplainUrl() {
				return explainUrl;
			}

			public void setExplainUrl(String explainUrl) {
				this.explainUrl = explainUrl;
			}
		}

		/**
		 * Holds two URL strings as given. Nothing here checks their format.
		 */
		public static class H5UrlBean {
			private String mallUrl;
			private String acctUrl;

			public String getMallUrl() {
				return mallUrl;
			}

			public void setMallUrl(String mallUrl) {
				this.mallUrl = mallUrl;
			}

			public String getAcctUrl() {
				return acctUrl;
			}

			public void setAcctUrl(String acctUrl) {
				this.acctUrl = acctUrl;
			}
		}

		/**
		 * Pairs the award threshold (awardMax) and the user's current activity with the list of
		 * individual award entries.
		 */
		public static class AwardInfoBean {

			private int awardMax;
			private int userActivity;
			private List<AwardListBean> awardList;

			/**
			 * Prints userActivity before awardMax, which is the reverse of the field order. A null
			 * list prints as "null" through string concatenation. List elements print through
			 * AwardListBean's inherited toString, since that class overrides none.
			 */
			@Override
			public String toString() {
				return "AwardInfoBean [userActivity=" + userActivity
						+ ", awardMax=" + awardMax + ", awardList=" + awardList
						+ "]";
			}

			public int getUserActivity() {
				return userActivity;
			}

			public void setUserActivity(int userActivity) {
				this.userActivity = userActivity;
			}

			public int getAwardMax() {
				return awardMax;
			}

			public void setAwardMax(int awardMax) {
				this.awardMax = awardMax;
			}

			public List<AwardListBean> getAwardList() {
				return awardList;
			}

			public void setAwardList(List<AwardListBean> awardList) {
				this.awardList = awardList;
			}

			/**
			 * index, activity and status are plain ints with no range checks or named constants
			 * here. A status of 0 is both the default and whatever meaning the sender gives 0.
			 */
			public static class AwardListBean {

				private int index;
				private String awardId;
				private int activity;
				private String mbValue;
				private int status;

				public int getIndex() {
					return index;
				}

				public void setIndex(int index) {
					this.index = index;
				}

				public String getAwardId() {
					return awardId;
				}

				public void setAwardId(String awardId) {
					this.awardId = awardId;
				}

				public int getActivity() {
					return activity;
				}

				public void setActivity(int activity) {
					this.activity = activity;
				}

				public String getMbValue() {
					return mbValue;
				}

				public void setMbValue(String mbValue) {
					this.mbValue = mbValue;
				}

				public int getStatus() {
					return status;
				}

				public void setStatus(int status) {
					this.status = status;
				}
			}
		}

		/**
		 * Pairs a display message with an mbValue string. Both stay null unless set.
		 */
		public static class TaskMsgBean {
			private String message;
			private String mbValue;

			public String getMessage() {
				return message;
			}

			public void setMessage(String message) {
				this.message = message;
			}

			public String getMbValue() {
				return mbValue;
			}

			public void setMbValue(String mbValue) {
				this.mbValue = mbValue;
			}
		}
	}
}
