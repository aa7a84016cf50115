package com.belneren.mexueteacher.growth.bean;

import java.io.Serializable;

/**
 * The reply of growth?m=getGrowthReplyAndLike on the Retrofit stack (GrowthApi.getGrowthMessages);
 * no caller reads its fields.
 */
public class PrimaryGrowthMessageBean implements Serializable {
}
