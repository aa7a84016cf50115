/*
 * Holds one day's totals for a calendar view: a date plus the red flower count and comment count,
 * all kept as strings, so callers must parse them before doing arithmetic.
 */
package com.belneren.mexueteacher.model.evaluate;

public class CalendarDetail {
	/** 日期 */
	private String date;
	/** 红花数量 */
	private String flowerNum;
	/** 评语条数 */
	private String issueNum;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFlowerNum() {
		return flowerNum;
	}

	public void setFlowerNum(String flowerNum) {
		this.flowerNum = flowerNum;
	}

	public String getIssueNum() {
		return issueNum;
	}

	public void setIssueNum(String issueNum) {
		this.issueNum = issueNum;
	}

	@Override
	public String toString() {
		// Prints all three fields, and null values appear as "null".
		return "CalendarDetail [date=" + date + ", flowerNum=" + flowerNum + ", issueNum=" + issueNum + "]";
	}
}
