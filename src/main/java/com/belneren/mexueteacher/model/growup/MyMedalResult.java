/*
 * Wraps a GrowthResult with a message and a success flag; only getters exist, so a plain new
 * instance returns null, null and false.
 */
package com.belneren.mexueteacher.model.growup;

/**
 * 获取奖章的返回结果
 *
 *
 */
public class MyMedalResult {


	private GrowthResult growthResult;
	private String msg;
	private boolean success;

	public GrowthResult getGrowthResult() {
		return growthResult;
	}


	public String getMsg() {
		return msg;
	}

	public boolean isSuccess() {
		return success;
	}
}
