/*
 * Holds one list, hot, of SpecialRecommend entries, read and replaced through its getter and
 * setter.
 */
package com.belneren.mexueteacher.model;

import java.util.List;

public class SpecialRecommendResult {
    private List<SpecialRecommend> hot;

    public List<SpecialRecommend> getHot() {
        return hot;
    }

    public void setHot(List<SpecialRecommend> hot) {
        this.hot = hot;
    }
}
