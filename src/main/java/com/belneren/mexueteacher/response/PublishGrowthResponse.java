/*
 * Carries a published growth record together with an integral-reward flag and an integral count,
 * all read-only through getters; nothing here assigns them.
 */
package com.belneren.mexueteacher.response;

import com.belneren.mexueteacher.bean.PublishGrowthRecord;

public class PublishGrowthResponse {
    private PublishGrowthRecord record;
    private boolean isIntegralReward;
    private int integral;
    public PublishGrowthRecord getRecord() {
        return record;
    }

    public boolean isIntegralReward() {
        return isIntegralReward;
    }

    public int getIntegral() {
        return integral;
    }
}
