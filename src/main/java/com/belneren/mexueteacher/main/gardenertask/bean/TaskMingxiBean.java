/*
 * Holds the award-record reply as read-only data: a success flag, then result.awardDetail. There
 * are no setters. Unfilled lists stay null and mbValue stays 0.
 */
package com.belneren.mexueteacher.main.gardenertask.bean;

import java.util.List;

/**
 * Reply to task?m=getAwardDetail: one page of the teacher's reward records.
 */
public class TaskMingxiBean {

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
		private List<AwardDetailBean> awardDetail;

		public List<AwardDetailBean> getAwardDetail() {
			return awardDetail;
		}

		public static class AwardDetailBean {

			private String time;
			private String desc;
			/**
			 * An int, unlike the String time and desc.
			 */
			private int mbValue;

			public String getTime() {
				return time;
			}

			public String getDesc() {
				return desc;
			}

			public int getMbValue() {
				return mbValue;
			}
		}
	}
}
