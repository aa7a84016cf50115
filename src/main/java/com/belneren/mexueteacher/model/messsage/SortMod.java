/*
 * A Serializable holder for sort letters, a teaSortLetters string and a type. Every field defaults
 * to null and is protected, so subclasses and classes in this package can use the fields directly
 * as well as through the accessors.
 */
package com.belneren.mexueteacher.model.messsage;

import java.io.Serializable;

public class SortMod implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized forms loadable after changes, as long as
	 * the field layout stays compatible.
	 */
	private static final long serialVersionUID = -2255157764082707061L;
	protected String sortLetters; // 显示数据拼音的首字母
	protected String teaSortLetters;
	protected String type;

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getTeaSortLetters() {
		return teaSortLetters;
	}

	public void setTeaSortLetters(String teaSortLetters) {
		this.teaSortLetters = teaSortLetters;
	}

	@Override
	public String toString() {
		return "SortMod [sortLetters=" + sortLetters + ", teaSortLetters="
				+ teaSortLetters + ", type=" + type + "]";
	}

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
	
	
}
