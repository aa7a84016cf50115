/*
 * Holds one page of notice items. Its paging values are kept as strings that default to empty, and
 * the rows list starts empty.
 */
package com.belneren.mexueteacher.messages.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TeaInform {
	private String total = "";

	private String page = "";

	private String pageSize = "";

	private String records = "";

	private List<TeaInformItem> rows = new ArrayList<TeaInformItem>();

	public String getTotal() {
		return total;
	}

	public String getPage() {
		return page;
	}

	public String getPageSize() {
		return pageSize;
	}

	public String getRecords() {
		return records;
	}


	public List<TeaInformItem> getRows() {
		return rows;
	}

	/**
	 * Returns the same list as getRows.
	 */
	public List<TeaInformItem> getInformItemList() {
		return rows;
	}

	public void setInformItemList(JSONArray jsonArray) {
	}



}
