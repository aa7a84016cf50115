/*
 * Holds a response envelope for the class list: a message, a success status kept as a string, the
 * EvaluateTeachResult payload and a term start date. The payload stays null until set, so check it
 * before reading its lists.
 */
package com.belneren.mexueteacher.model.evaluate;

/**
 * 
 * <p>
 * Description:获取教师考核班级列表
 * </p>
 * 
 */
public class EvaluateTeach {
	/** 提示消息 */
	private String msg;
	/** 执行状态 */
	private String success;
	/** 返回结果集 */
	private EvaluateTeachResult result;

	/** 学期开始时间**/
	private String SchoolGradeStartDate;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public EvaluateTeachResult getResult() {
		return result;
	}

	public void setResult(EvaluateTeachResult result) {
		this.result = result;
	}

	public String getSchoolGradeStartDate() {
		return SchoolGradeStartDate;
	}

	/**
	 * The field name starts with a capital letter and so differs from the parameter by case alone,
	 * which is why the assignment needs no this prefix.
	 */
	public void setSchoolGradeStartDate(String schoolGradeStartDate) {
		SchoolGradeStartDate = schoolGradeStartDate;
	}

	@Override
	public String toString() {
		return "EvaluateTeach [msg=" + msg + ", success=" + success + ", result=" + result + ", SchoolGradeStartDate=" + SchoolGradeStartDate + "]";
	}

}
