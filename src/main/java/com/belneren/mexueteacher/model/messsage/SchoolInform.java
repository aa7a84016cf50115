/*
 * Holds a success string and a list of school items; both start non-null, as "" and an empty
 * ArrayList. The list is exposed as schoolList through getSchoolList and setSchoolList, although
 * the field is named School.
 */
package com.belneren.mexueteacher.model.messsage;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校信息通知实体
 */
public class SchoolInform {
	private String success = "";
	private List<SchoolInformItem> School = new ArrayList<SchoolInformItem>();

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public List<SchoolInformItem> getSchoolList() {
		return School;
	}

	public void setSchoolList(List<SchoolInformItem> School) {
		this.School = School;
	}

	@Override
	public String toString() {
		return "SchoolInform [success=" + success + ", School=" + School + "]";
	}
}
