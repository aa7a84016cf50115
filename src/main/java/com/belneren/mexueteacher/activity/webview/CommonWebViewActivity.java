/*
 * General web view activity that, after base creation, applies the inherited orientation and
 * visible values to the screen orientation and the title bar, and on a new intent tells the loaded
 * page about a signup or edit result by calling a JavaScript function.
 */
package com.belneren.mexueteacher.activity.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.belneren.mexueteacher.R;

public class CommonWebViewActivity extends JSWebViewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grow_record_sett;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // orientation: 0 = portrait, 1 = landscape
        switch (orientation) {
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
        // visible: 0 = show title, 1 = hide title
        switch (visible) {
            case 0:
                findViewById(R.id.webview_title).setVisibility(View.VISIBLE);
                break;
            case 1:
                findViewById(R.id.webview_title).setVisibility(View.GONE);
                break;
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The type extra selects which page function runs; a missing or unknown type calls
        // nothing.
        String type = intent.getStringExtra("type");
        if("signup".equals(type)) {
            mWebViewFragment.loadUrl("javascript:dramaPhoneSignUpSuccess()");
        }else if("edit".equals(type)) {
            mWebViewFragment.loadUrl("javascript:dramaArtitleEditSuccess()");
        }
    }
}
