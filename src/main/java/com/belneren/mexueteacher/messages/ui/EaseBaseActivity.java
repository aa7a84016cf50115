package com.belneren.mexueteacher.messages.ui;

import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.messages.ChatHelper;

/**
 * Base of the chat screens: a shown chat screen is on ChatHelper's stack of activities.
 */
public abstract class EaseBaseActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ChatHelper.getInstance().pushActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ChatHelper.getInstance().popActivity(this);
    }
}
