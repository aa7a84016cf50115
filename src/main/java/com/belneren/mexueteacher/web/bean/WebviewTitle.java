/*
 * Holds two strings, back and name, exposed only through getters.
 */
package com.belneren.mexueteacher.web.bean;

public class WebviewTitle {
	private String back;
	private String name;

	public String getBack() {
		return back;
	}

	public String getName() {
		return name;
	}

}
