/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.belneren.mexueteacher.activity.setting;

import com.belneren.mexueteacher.activity.BaseActivity;

public class RandGrideActivity extends BaseActivity{
}
