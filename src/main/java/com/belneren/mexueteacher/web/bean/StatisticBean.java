/*
 * Holds an event id, a name and a value as strings, exposed only through getters.
 */
package com.belneren.mexueteacher.web.bean;

public class StatisticBean {
	private String eventId;
	private String name;
	private String value;

	public String getEventId() {
		return eventId;
	}
	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
	
	
}
