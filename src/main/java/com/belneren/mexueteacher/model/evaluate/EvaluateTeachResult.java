/*
 * Carries the payload of the class list response: one GradeRedBlueCircle per student, the
 * teacher's EvaluatPoint batches, two flags, and totals for flowers and comments. Both lists start
 * empty, the flags start false and the totals start 0 until set. Nothing here computes the totals
 * from the per-student counts in data, so the two can differ if a caller updates only one of them.
 */
package com.belneren.mexueteacher.model.evaluate;

import com.belneren.mexueteacher.redflower.bean.EvaluatPoint;

import java.util.ArrayList;
import java.util.List;

public class EvaluateTeachResult {

	/** 分组数据 */
	private List<GradeRedBlueCircle> data = new ArrayList<GradeRedBlueCircle>();

	/** 老师评点 **/
	private List<EvaluatPoint> points = new ArrayList<EvaluatPoint>();

	/** 是否已经参加成长历程 */
	private boolean isStartProcess;
	/** 判断有没有发布成长成长历程 */
	private boolean isHaveGrowthPoint;

	/** 总红花数 */
	private int flowerTotalCount;
	/** 总评语条数 */
	private int issueTotalCount;

	public List<GradeRedBlueCircle> getData() {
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

	public void setData(List<GradeRedBlueCircle> data) {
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

	/**
	 * The setter is named setStartProcess, so the bean property is startProcess even though the
	 * field is isStartProcess.
	 */
	public void setStartProcess(boolean isStartProcess) {
		this.isStartProcess = isStartProcess;
	}

	public boolean isHaveGrowthPoint() {
		return isHaveGrowthPoint;
	}

	/**
	 * The same naming applies here: the bean property is haveGrowthPoint.
	 */
	public void setHaveGrowthPoint(boolean isHaveGrowthPoint) {
		this.isHaveGrowthPoint = isHaveGrowthPoint;
	}

	@Override
	public String toString() {
		return "EvaluateTeachResult [data=" + data + ", points=" + points + ", isStartProcess=" + isStartProcess + ", isHaveGrowthPoint=" + isHaveGrowthPoint + ", flowerTotalCount=" + flowerTotalCount + ", issueTotalCount=" + issueTotalCount + "]";
	}

}
