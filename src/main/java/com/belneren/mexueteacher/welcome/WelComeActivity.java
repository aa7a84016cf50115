/*
 * Both the timer and the two taps lead to next. The gone flag lets next navigate only once, and
 * next also cancels the pending timer. onDestroy clears the handler as well, so a timer left over
 * cannot start a screen after the activity has been destroyed.
 */
package com.belneren.mexueteacher.welcome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.login.activity.LoginActivity;
import com.belneren.mexueteacher.main.activity.MainActivity;
import com.belneren.mexueteacher.util.FileUtil;

import java.io.File;

/**
 * The launcher. Shows the splash ad that WelcomeAdLoader saved (file "ads"), if there is one, with a
 * skip button, then opens the login screen when nobody is logged in, else the main screen with the
 * "type" it was started with. Tapping the ad opens the main screen, which then opens the ad's page.
 */
public class WelComeActivity extends BaseActivity {

    /**
     * The wait in milliseconds before moving on without a tap; 3000 is three seconds, with or
     * without an ad.
     */
    private static final long SPLASH_MILLIS = 3000;

    private final Handler handler = new Handler();
    /**
     * Set by the first call to next, so a later timer run or a second tap does nothing.
     */
    private boolean gone;

    public static Intent createIntent(Context context, String type) {
        Intent intent = new Intent(context, WelComeActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        setGoneToobar(true);
        File ad = new File(FileUtil.getStorageDir(this), "ads");
        // A missing file, or one BitmapFactory cannot decode, yields null; the ad and skip views
        // then keep the visibility the layout gives them.
        Bitmap adPicture = ad.exists() ? BitmapFactory.decodeFile(ad.getAbsolutePath()) : null;
        if (adPicture != null) {
            ImageView adView = (ImageView) findViewById(R.id.welcome_ad);
            adView.setImageBitmap(adPicture);
            adView.setVisibility(View.VISIBLE);
            // The activity is the click listener for both views, so onClick tells them apart by
            // id.
            adView.setOnClickListener(this);
            findViewById(R.id.welcome_skip).setVisibility(View.VISIBLE);
            findViewById(R.id.welcome_skip).setOnClickListener(this);
        }
        // The timer is started even when an ad is shown; a tap only ends the wait early.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                next(false);
            }
        }, SPLASH_MILLIS);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.welcome_ad) {
            next(true);
        } else if (v.getId() == R.id.welcome_skip) {
            next(false);
        } else {
            super.onClick(v);
        }
    }

    private void next(boolean openAd) {
        if (gone) {
            return;
        }
        gone = true;
        // A null token removes every pending runnable and message of this handler, including the
        // splash timer.
        handler.removeCallbacksAndMessages(null);
        Intent intent;
        if (isLogin()) {
            String type = getIntent().getStringExtra("type");
            // A missing type is passed to MainActivity as an empty string.
            intent = MainActivity.createIntent(this, type == null ? "" : type);
            // Under the key webUrl goes a boolean, which is true only when the ad was tapped.
            intent.putExtra("webUrl", openAd);
        } else {
            intent = LoginActivity.getStartIntent(this);
        }
        startActivity(intent);
        // Finishing removes the splash screen, so going back from the next screen does not return
        // to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
