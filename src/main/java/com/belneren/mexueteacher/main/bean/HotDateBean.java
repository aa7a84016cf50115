/*
 * Wraps a list of SpecialRecommend entries; result stays null when unset.
 */
package com.belneren.mexueteacher.main.bean;

import java.util.List;

public class HotDateBean {
    private List<SpecialRecommend> result;

    public List<SpecialRecommend> getResult() {
        return result;
    }
}
