/*
 * Payload of the points request; only the points list has an accessor, the two flags have none.
 */
package com.belneren.mexueteacher.redflower.bean;

import java.util.List;

public class FlowerRemindPointsResult{
	private boolean isStartProcess;
	private boolean isHaveGrowthPoint;
	private List<FlowerRemindPoint> points;// 所有成长点

	public List<FlowerRemindPoint> getPoints() {
		return points;
	}

}
