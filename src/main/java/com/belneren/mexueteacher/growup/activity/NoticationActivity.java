/*
 * Hosts the MessageActivity fragment in a bare FrameLayout built in code; getIntent gives the
 * intent that opens this page.
 */
package com.belneren.mexueteacher.growup.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.main.MessageActivity;

/**
 * 消息页（首页右上角的消息按钮）：放着消息列表 MessageActivity（会话、通知入口），它的返回键关闭本页。
 */
public class NoticationActivity extends BaseActivity {

    public static Intent getIntent(Activity activity) {
        return new Intent(activity, NoticationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs R.id.container so that the fragment transaction below has a view to
        // place into.
        container.setId(R.id.container);
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself; replacing it again
        // would create a second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new MessageActivity()).commit();
        }
    }
}
