/*
 * Empty activity that adds nothing to BaseActivity.
 */
package com.belneren.mexueteacher.topic.activity;

import com.belneren.mexueteacher.base.BaseActivity;

public class ShowGrowthDetails extends BaseActivity {
}
