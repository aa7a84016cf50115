/*
 * Extends BaseResponse with a list of DynamicItem entries, which is null on a new instance because
 * there is no setter or initializer.
 */
package com.belneren.mexueteacher.model.growup;

import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class TopicGrowthList extends BaseResponse{


	private List<DynamicItem> result;

	public List<DynamicItem> getResult() {
		return result;
	}

}
