/*
 * Carries the processCommentList reply that EvaluateTeachPresenter hands to its view: ContactBean
 * entries, the available EvaluatPoint list, two totals and two flags. Both lists start empty, and
 * every field has a setter, so callers can adjust the result after parsing.
 */
package com.belneren.mexueteacher.redflower.bean;

import com.belneren.mexueteacher.messages.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluateTeachResult{
	/**
	 * Starts as an empty list, so a getter call before any assignment returns an empty list, not
	 * null; a setter or the parser can still store null.
	 */
	private List<ContactBean> data = new ArrayList<ContactBean>();
	private List<EvaluatPoint> points = new ArrayList<EvaluatPoint>();
	private int flowerTotalCount;
	private int issueTotalCount;
	private boolean isStartProcess;
	private boolean isHaveGrowthPoint;
	
	public List<ContactBean> getData() {
		return data;
	}
	public int getFlowerTotalCount() {
		return flowerTotalCount;
	}
	public void setFlowerTotalCount(int flowerTotalCount) {
		this.flowerTotalCount = flowerTotalCount;
	}
	public int getIssueTotalCount() {
		return issueTotalCount;
	}
	public void setIssueTotalCount(int issueTotalCount) {
		this.issueTotalCount = issueTotalCount;
	}
	public void setData(List<ContactBean> data) {
		this.data = data;
	}
	public List<EvaluatPoint> getPoints() {
		return points;
	}
	public void setPoints(List<EvaluatPoint> points) {
		this.points = points;
	}
	public boolean isStartProcess() {
		return isStartProcess;
	}
	public void setStartProcess(boolean isStartProcess) {
		this.isStartProcess = isStartProcess;
	}
	public boolean isHaveGrowthPoint() {
		return isHaveGrowthPoint;
	}
	public void setHaveGrowthPoint(boolean isHaveGrowthPoint) {
		this.isHaveGrowthPoint = isHaveGrowthPoint;
	}
	
	
	
	
}
