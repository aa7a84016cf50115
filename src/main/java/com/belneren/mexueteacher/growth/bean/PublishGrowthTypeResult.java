/*
 * Serializable wrapper of the tag list; PublishGrowthTypeBean is Serializable, so the whole result
 * can be serialized.
 */
package com.belneren.mexueteacher.growth.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The growth types offered when publishing (growth?m=getGrowthTag).
 */
public class PublishGrowthTypeResult implements Serializable {
    private List<PublishGrowthTypeBean> result;

    /**
     * Null until set.
     */
    public List<PublishGrowthTypeBean> getResult() {
        return result;
    }

    public void setResult(List<PublishGrowthTypeBean> result) {
        this.result = result;
    }
}
