/*
 * Help web view activity whose layout adds a feedback button that logs an analytics event and
 * opens the feedback record screen, and whose right title button opens a chat screen with a fixed
 * service account.
 */
package com.belneren.mexueteacher.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.setting.FeedRecordActivity;
import com.belneren.mexueteacher.util.Communal;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.umeng.analytics.MobclickAgent;

public class GuidanceWebViewActivity extends JSWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate, which must already have set the content view for the
        // button to be found.
        findViewById(R.id.bt_user_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(GuidanceWebViewActivity.this, "mine_check_feedback");
                Intent intent = new Intent(GuidanceWebViewActivity.this, FeedRecordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_guidance;
    }

    @Override
    protected int getTitleId() {
        return R.id.webview_title;
    }

    @Override
    protected int getWebViewId() {
        return R.id.webview_content;
    }


    @Override
    public void onRightButtonClick() {
        // Nothing happens when Communal.isCanChat returns false.
        if (Communal.isCanChat(this)) {
            Intent intent = new Intent();
            // Replaces the empty Intent built on the line above; only this one is started.
            intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userId", "mexue_kefu");
            intent.putExtra("chatType", 1);
            intent.putExtra("whichPage", 1);
            intent.putExtra("nickName", getString(R.string.mexue_kefu));
            // ChatActivity receives a fixed user id, numeric chat type and page codes, a localized
            // nickname and an empty image URL.
            intent.putExtra("imageUrl", "");
            startActivity(intent);
        }
    }
}
