/*
 * Holds one named entry with a string id and five independent integer counters, xing1 to xing5,
 * each with a plain getter and setter.
 */
package com.belneren.mexueteacher.model.evaluate;

public class EvaFaceChild {

	private String name;

	/**
	 * The counters default to 0 until set, and nothing checks their range or keeps a total, so any
	 * value, including a negative one, is stored as given.
	 */
	private int xing1;
	private int xing2;
	private int xing3;
	private int xing4;
	private int xing5;

	private String id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getXing1() {
		return xing1;
	}

	public void setXing1(int xing1) {
		this.xing1 = xing1;
	}

	public int getXing2() {
		return xing2;
	}

	public void setXing2(int xing2) {
		this.xing2 = xing2;
	}

	public int getXing3() {
		return xing3;
	}

	public void setXing3(int xing3) {
		this.xing3 = xing3;
	}

	public int getXing4() {
		return xing4;
	}

	public void setXing4(int xing4) {
		this.xing4 = xing4;
	}

	public int getXing5() {
		return xing5;
	}

	public void setXing5(int xing5) {
		this.xing5 = xing5;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// Lists all seven fields in declaration order.
		return "EvaFaceChild [name=" + name + ", xing1=" + xing1 + ", xing2=" + xing2 + ", xing3=" + xing3 + ", xing4=" + xing4 + ", xing5=" + xing5 + ", id=" + id + "]";
	}

}
