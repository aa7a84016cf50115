package com.belneren.mexueteacher.activity.growup;

import com.belneren.mexueteacher.model.growup.DynamicItem;

/**
 * One growth record on the headline list: a growth record (its id, who, text, time).
 */
public class GrowthHeadLineItem extends DynamicItem {
}
