/*
 * Holds two int counts, flower and star, both 0 on a new instance, each read and written through
 * its own getter and setter.
 */
package com.belneren.mexueteacher.model.growup;

public class FlowerAndStarItem {

	private int flower ;
	private int star ;
	public int getFlower() {
		return flower;
	}
	public void setFlower(int flower) {
		this.flower = flower;
	}
	public int getStar() {
		return star;
	}
	public void setStar(int star) {
		this.star = star;
	}
}
