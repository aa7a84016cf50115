package com.belneren.mexueteacher.activity.setting;

import com.belneren.mexueteacher.activity.BaseActivity;

/**
 * 添加附属卡激活页面: started from a growth row for a child (extras photoUrl, childId, childName)
 * with CardShowPageType TIMELIME, for a result under the main screen's CARD_CODE.
 */
public class AddAccessoryCard extends BaseActivity {
	public static final int TIMELIME = 1;
}
