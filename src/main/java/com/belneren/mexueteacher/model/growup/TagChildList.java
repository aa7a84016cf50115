/*
 * Serializable child tag entry, the element type of TagGroupList.contentArray, carrying a name, an
 * id and a selection flag. The strings default to empty and the flag to false, so no getter
 * returns null on a new instance.
 */
package com.belneren.mexueteacher.model.growup;

import java.io.Serializable;

/**
 * 父页签标签下的中的数据
 *
 * 
 */
public class TagChildList implements Serializable{
   private static final long serialVersionUID = 1L;
   private String rowTagName = "";
   private String rowTagId="";
   private boolean selection=false;
   public boolean isSelection() {
	return selection;
}
public void setSelection(boolean selection) {
	this.selection = selection;
}
public String getRowTagName() {
	return rowTagName;
}
public void setRowTagName(String rowTagName) {
	this.rowTagName = rowTagName;
}
public String getRowTagId() {
	return rowTagId;
}
public void setRowTagId(String rowTagId) {
	this.rowTagId = rowTagId;
}
}
