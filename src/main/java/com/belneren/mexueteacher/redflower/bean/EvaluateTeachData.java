/*
 * Outer wrapper whose result EvaluateTeachPresenter null-checks before use.
 */
package com.belneren.mexueteacher.redflower.bean;

public class EvaluateTeachData{
	private EvaluateTeachResult result;
	
	public EvaluateTeachResult getResult() {
		return result;
	}
	
	
}
