/*
 * Shows a title and one line built from the app name and the installed version name.
 */
package com.belneren.mexueteacher.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.util.AppUtils;

/**
 * 关于: the app's name and the version installed.
 */
public class AboutMexueActivity extends BaseActivity {

    /**
     * Callers start this screen with the returned Intent, which carries no extras.
     */
    public static Intent createIntent(Activity activity) {
        return new Intent(activity, AboutMexueActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_mexue);
        setTitle(getResources().getString(R.string.about_mexue_title));
        TextView version = (TextView) findViewById(R.id.tv_about_version);
        // The text is the app name, a space, the letter V and the version name, with no other
        // separator.
        version.setText(getResources().getString(R.string.app_name) + " V" + AppUtils.getVersionName(this));
    }
}
