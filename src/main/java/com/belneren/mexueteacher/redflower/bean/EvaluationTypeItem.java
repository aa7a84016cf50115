package com.belneren.mexueteacher.redflower.bean;

/**
 * One entry of the red-flower home screen's top-right menu (R.array.flower_home_item).
 */
public class EvaluationTypeItem {
	private String itemName;
	private boolean isSelect;

	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
