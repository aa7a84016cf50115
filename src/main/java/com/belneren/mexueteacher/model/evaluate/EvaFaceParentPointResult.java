/*
 * Wraps a list of EvaFaceParentPoint entries. The list starts empty, and the getter returns the
 * stored instance, so callers that add to it change this object.
 */
package com.belneren.mexueteacher.model.evaluate;

import java.util.ArrayList;
import java.util.List;

public class EvaFaceParentPointResult {

	private List<EvaFaceParentPoint> points = new ArrayList<EvaFaceParentPoint>();

	public List<EvaFaceParentPoint> getPoints() {
		return points;
	}

	public void setPoints(List<EvaFaceParentPoint> points) {
		this.points = points;
	}

	@Override
	public String toString() {
		return "EvaFaceParentPointResult [points=" + points + "]";
	}

}
