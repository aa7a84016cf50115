/*
 * Pairs a point string with a list of EvaFaceChild rows. The getter returns the same list that is
 * stored, so callers that add rows change this object.
 */
package com.belneren.mexueteacher.model.evaluate;

import java.util.ArrayList;
import java.util.List;

public class EvaFaceParen {

	private String point;

	private List<EvaFaceChild> data = new ArrayList<EvaFaceChild>();

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public List<EvaFaceChild> getData() {
		return data;
	}

	public void setData(List<EvaFaceChild> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "EvaFaceParen [point=" + point + ", data=" + data + "]";
	}

}
