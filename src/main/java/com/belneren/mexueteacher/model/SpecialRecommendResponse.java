/*
 * Holds the list of SpecialRecommend items under result.
 */
package com.belneren.mexueteacher.model;

import java.util.List;

public class SpecialRecommendResponse {
    private List<SpecialRecommend> result;

    public List<SpecialRecommend> getResult() {
        return result;
    }
}
